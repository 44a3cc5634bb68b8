// Stand-in for a renamed Firebase (Provider) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package deferred;

public interface ValueProvider {
    Object get();
}
