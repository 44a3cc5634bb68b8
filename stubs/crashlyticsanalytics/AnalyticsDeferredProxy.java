// Stand-in for a renamed Crashlytics (AnalyticsDeferredProxy) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package crashlyticsanalytics;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsDeferredProxy {
    public analyticsevents.AnalyticsEventLogger eventLogger = bundle -> { };
    public breadcrumbs.BreadcrumbSource breadcrumbSource = new breadcrumbs.DisabledBreadcrumbSource();
    public final List<breadcrumbs.BreadcrumbHandler> breadcrumbHandlers = new ArrayList<>();
}
