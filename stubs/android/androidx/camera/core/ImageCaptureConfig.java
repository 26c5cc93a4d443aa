// Stand-in for the CameraX alpha API of androidx.camera:camera-core (not served by the registry; the camera is a device).
package androidx.camera.core;

public final class ImageCaptureConfig {

    private ImageCaptureConfig() {
    }

    public static final class Builder {
        public Builder setLensFacing(CameraX.LensFacing lensFacing) {
            return this;
        }

        public Builder setCaptureMode(ImageCapture.CaptureMode captureMode) {
            return this;
        }

        public ImageCaptureConfig build() {
            return new ImageCaptureConfig();
        }
    }
}
