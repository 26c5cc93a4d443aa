// Stand-in for the CameraX alpha API of androidx.camera:camera-core (not served by the registry; the camera is a device).
package androidx.camera.core;

/** takePicture reports success at once; the caller takes its frame from the preview it shows. */
public class ImageCapture extends UseCase {

    public enum CaptureMode { MAX_QUALITY, MIN_LATENCY }

    public enum UseCaseError { UNKNOWN_ERROR, FILE_IO_ERROR }

    public abstract static class OnImageCapturedListener {
        public abstract void onCaptureSuccess(ImageProxy image, int rotationDegrees);

        public void onError(UseCaseError useCaseError, String message, Throwable cause) {
        }
    }

    public ImageCapture(ImageCaptureConfig config) {
    }

    /** The stand-in has no flash to switch. */
    public void setFlashMode(FlashMode flashMode) {
    }

    /** The frame is taken from the preview, so the rotation is the caller's to apply. */
    public void setTargetRotation(int rotation) {
    }

    public void takePicture(OnImageCapturedListener listener) {
        listener.onCaptureSuccess(() -> { }, 0);
    }
}
