// Stand-in for a renamed Firebase (deferred sentinel) internal that the merged dispatchers in app.camera2 name; only what they use.
package wc;

public final class u_2 {
    public static final Object a = new Object();

    private u_2() {
    }
}
