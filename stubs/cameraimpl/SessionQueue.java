// Stand-in for a renamed CameraX (capture session queue) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package cameraimpl;

/** Keeps the last result handed to it. */
public class SessionQueue {
    public SessionResult last;

    public void dispatch(SessionResult result) {
        last = result;
    }
}
