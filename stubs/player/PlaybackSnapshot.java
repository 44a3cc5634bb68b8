// Stand-in for a renamed ExoPlayer (PlaybackInfo) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package player;

public class PlaybackSnapshot {
    public boolean isLoading;
}
