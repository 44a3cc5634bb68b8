// Stand-in for a renamed Crashlytics (DisabledBreadcrumbSource) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package breadcrumbs;

public class DisabledBreadcrumbSource implements BreadcrumbSource {
    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
    }
}
