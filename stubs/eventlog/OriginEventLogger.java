// Stand-in for a renamed Crashlytics (analytics event logger) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package eventlog;

public class OriginEventLogger {
    public final analyticsapi.AnalyticsBridge analytics;

    public OriginEventLogger(analyticsapi.AnalyticsBridge analytics) {
        this.analytics = analytics;
    }
}
