// Stand-in for a renamed ExoPlayer (playback state) internal that app.core.ClassCallbackDispatcher names; only what it reads.
package e6;

public final class n1_2 {
    public Object f;
}
