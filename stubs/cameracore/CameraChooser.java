// Stand-in for a renamed CameraX (CameraSelector) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package cameracore;

public final class CameraChooser {
    /** The front camera, the one a selfie is taken with. */
    public static final Object DEFAULT_CAMERA = "front";

    private CameraChooser() {
    }
}
