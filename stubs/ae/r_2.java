// Stand-in for a renamed Firebase (deferred value) internal that the merged dispatchers in app.camera2 name; only what they call.
package ae;

public final class r_2 {
    private r_2() {
    }

    public interface a_2 {
        void k(Object value);
    }
}
