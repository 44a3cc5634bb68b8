// Stand-in for a renamed ExoPlayer (AnalyticsListener) internal that the merged dispatchers in app.camera2 name; only what they call.
package f6;

/** The analytics events the merged dispatchers hand on; all do nothing unless overridden. */
public interface b_2 {
    default void s() {
    }

    default void V() {
    }

    default void b0() {
    }

    default void C() {
    }

    default void d() {
    }

    default void i() {
    }
}
