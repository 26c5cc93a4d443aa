// Stand-in for the CameraX alpha API of androidx.camera:camera-core (not served by the registry; the camera is a device).
package androidx.camera.core;

public enum FlashMode { AUTO, ON, OFF }
