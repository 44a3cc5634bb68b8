// Stand-in for a renamed CameraX (camera released) internal that the merged dispatchers in app.camera2 name; only what they call.
package app.camera2;

/** Drops a released camera from the registry. */
public final class v_2 implements Runnable {
    private final y.v_2.Registry registry;
    private final Object camera;

    public v_2(Object registry, Object camera, int kind) {
        this.registry = (y.v_2.Registry) registry;
        this.camera = camera;
    }

    @Override
    public void run() {
        synchronized (registry.a) {
            registry.c.remove(camera);
        }
    }
}
