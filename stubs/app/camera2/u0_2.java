// Stand-in for a renamed CameraX (shutdown resolver) internal that the merged dispatchers in app.camera2 name; only what they call.
package app.camera2;

/** Keeps the completer that the registry's shutdown completes. */
public final class u0_2 implements n0.b_2.c_2 {
    private final Object registry;

    public u0_2(Object registry, int kind) {
        this.registry = registry;
    }

    @Override
    public Object d(n0.b_2.a_2 completer) {
        return "CameraRepository-deinit";
    }
}
