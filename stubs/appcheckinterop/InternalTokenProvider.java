// Stand-in for a renamed Firebase App Check (InternalAppCheckTokenProvider) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package appcheckinterop;

public interface InternalTokenProvider {
    void addTokenListener(Object listener);
}
