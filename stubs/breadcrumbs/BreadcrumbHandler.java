// Stand-in for a renamed Crashlytics (breadcrumb source) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package breadcrumbs;

import java.util.ArrayList;
import java.util.List;

public class BreadcrumbHandler {
    public final List<crumbs.BreadcrumbListener> listeners = new ArrayList<>();

    public void registerListener(crumbs.BreadcrumbListener listener) {
        listeners.add(listener);
    }
}
