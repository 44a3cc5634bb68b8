// Stand-in for a renamed Firebase (Deferred) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package inject;

public final class Deferred {
    private Deferred() {
    }

    public interface DeferredHandler {
        void handle(com.google.firebase.inject.Provider provider);
    }
}
