// Stand-in for a renamed Firebase Analytics (AnalyticsConnector) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package analyticsapi;

/** Analytics is not served here: no listener can be registered. */
public class AnalyticsBridge {
    public ListenerHandle registerListener(String origin, Object listener) {
        return null;
    }

    public static class ListenerHandle {
    }
}
