// Stand-in for a renamed ExoPlayer (clock) internal that the merged dispatchers in app.camera2 name; only what they call.
package j6;

public final class a_2 {
    private a_2() {
    }

    public interface d_2 {
        long g(long value);
    }
}
