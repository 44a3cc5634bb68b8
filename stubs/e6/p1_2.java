// Stand-in for a renamed ExoPlayer (Player) internal that the merged dispatchers name; only what they call.
package e6;

public interface p1_2 {
    /** Player events; all do nothing unless overridden. */
    interface c_2 {
        default void I3(o_2 info) {
        }

        default void E0(Object value) {
        }
    }
}
