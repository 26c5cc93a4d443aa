// Stand-in for the CameraX alpha API of androidx.camera:camera-core (not served by the registry; the camera is a device).
package androidx.camera.core;

import android.graphics.SurfaceTexture;

/** Hands its listener a SurfaceTexture once bound, as the device preview would. */
public class Preview extends UseCase {

    public interface OnPreviewOutputUpdateListener {
        void onUpdated(PreviewOutput output);
    }

    public static final class PreviewOutput {
        private final SurfaceTexture surfaceTexture;

        PreviewOutput(SurfaceTexture surfaceTexture) {
            this.surfaceTexture = surfaceTexture;
        }

        public SurfaceTexture getSurfaceTexture() {
            return surfaceTexture;
        }
    }

    private final PreviewConfig config;
    private OnPreviewOutputUpdateListener listener;

    public Preview(PreviewConfig config) {
        this.config = config;
    }

    public void setOnPreviewOutputUpdateListener(OnPreviewOutputUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    void onBind() {
        if (listener != null) {
            SurfaceTexture texture = new SurfaceTexture(0);
            if (config.targetResolution != null) {
                texture.setDefaultBufferSize(config.targetResolution.getWidth(), config.targetResolution.getHeight());
            }
            listener.onUpdated(new PreviewOutput(texture));
        }
    }
}
