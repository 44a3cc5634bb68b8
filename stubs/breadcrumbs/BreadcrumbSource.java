// Stand-in for a renamed Crashlytics (BreadcrumbSource) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package breadcrumbs;

public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
