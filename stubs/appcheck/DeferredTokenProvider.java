// Stand-in for a renamed Firebase App Check (token provider) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package appcheck;

public class DeferredTokenProvider {
    public appcheckinterop.InternalTokenProvider internalProvider;
    public Object tokenListener;

    public void onProviderAvailable() {
    }
}
