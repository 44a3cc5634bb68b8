// Stand-in for a renamed Crashlytics (BreadcrumbHandler) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package crumbs;

public interface BreadcrumbListener {
}
