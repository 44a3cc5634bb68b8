// Stand-in for a renamed CameraX (ImageProxy) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package cameracore;

public class VideoCaptureRequest {
    public final Info info = new Info();

    public Info getImageInfo() {
        return info;
    }

    public static class Info {
        public int rotationDegrees;

        public int getRotationDegrees() {
            return rotationDegrees;
        }
    }
}
