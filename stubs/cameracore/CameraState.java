// Stand-in for a renamed CameraX (camera state) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package cameracore;

public final class CameraState {
    private CameraState() {
    }

    public static class PolicyHolder {
        public Object owner;
    }
}
