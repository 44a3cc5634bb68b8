// Stand-in for a renamed ExoPlayer (ListenerSet event) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package listeners;

public final class CallDataSource {
    private CallDataSource() {
    }

    public interface Event {
        void invoke(Object listener);
    }
}
