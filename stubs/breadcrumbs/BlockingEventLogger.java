// Stand-in for a renamed Crashlytics (BlockingAnalyticsEventLogger) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package breadcrumbs;

public class BlockingEventLogger {
    public final eventlog.OriginEventLogger logger;

    public BlockingEventLogger(eventlog.OriginEventLogger logger) {
        this.logger = logger;
    }
}
