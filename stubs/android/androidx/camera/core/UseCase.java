// Stand-in for the CameraX alpha API of androidx.camera:camera-core (not served by the registry; the camera is a device).
package androidx.camera.core;

/** What CameraX binds to a lifecycle: a Preview or an ImageCapture. */
public abstract class UseCase {

    /** Called when the use case is bound; the stand-in has no device to open. */
    void onBind() {
    }
}
