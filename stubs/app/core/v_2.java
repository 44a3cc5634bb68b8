// Stand-in for a renamed CameraX (CameraX instance) internal that app.core.ClassCallbackDispatcher names; only what it uses.
package app.core;

public final class v_2 {
    /** The class-wide lock shutdown is queued under. */
    public static final Object m = new Object();
    /** The future of the last shutdown; done at start. */
    public static nc.b_2 p = new nc.b_2();

    static {
        p.set(null);
    }
}
