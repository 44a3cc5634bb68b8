// Stand-in for a renamed Crashlytics (AnalyticsDeferredProxy) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package analyticsproxy;

import java.util.ArrayList;

public class AnalyticsProxy {
    public final ArrayList<crumbs.BreadcrumbListener> breadcrumbListeners = new ArrayList<>();
    public Object breadcrumbSource;
    public Object eventLogger;
}
