// Stand-in for the CameraX alpha API of androidx.camera:camera-core (not served by the registry; the camera is a device).
package androidx.camera.core;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public final class CameraX {

    public enum LensFacing { FRONT, BACK }

    private static final List<UseCase> bound = new ArrayList<>();

    private CameraX() {
    }

    public static void bindToLifecycle(LifecycleOwner owner, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            bound.add(useCase);
            useCase.onBind();
        }
    }

    public static void unbindAll() {
        bound.clear();
    }
}
