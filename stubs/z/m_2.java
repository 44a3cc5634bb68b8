// Stand-in for a renamed CameraX (CameraInternal) internal that the merged dispatchers in app.camera2 name; only what they call.
package z;

public interface m_2 {
    /** Releases the camera; the future is set once it is closed. */
    nc.b_2 release();
}
