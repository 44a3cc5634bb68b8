// Stand-in for a renamed Firebase (Deferred) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package deferred;

public final class DeferredValue {
    private DeferredValue() {
    }

    public interface Handler {
        void handle(ValueProvider provider);
    }
}
