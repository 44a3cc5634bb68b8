// Stand-in for a renamed ExoPlayer (time converter) internal that the merged dispatchers in app.camera2 name; only what they call.
package j6;

public interface q_2 {
    long f(long value);
}
