// Stand-in for a renamed ExoPlayer (ExoPlayerImpl) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package player;

public class PlayerImpl {
    public static int instanceCount;
}
