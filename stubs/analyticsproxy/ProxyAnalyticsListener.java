// Stand-in for a renamed Crashlytics (analytics listener) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package analyticsproxy;

public class ProxyAnalyticsListener {
    public Object breadcrumbReceiver;
    public Object eventReceiver;
}
