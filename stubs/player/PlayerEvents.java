// Stand-in for a renamed ExoPlayer (Player.Listener) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package player;

import java.util.List;

public final class PlayerEvents {
    private PlayerEvents() {
    }

    public interface Listener {
        default void onLoadingChanged() {
        }

        default void onIsLoadingChanged(boolean isLoading) {
        }

        default void onCues(List cues) {
        }
    }
}
