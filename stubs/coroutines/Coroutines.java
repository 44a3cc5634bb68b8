// Stand-in for a renamed kotlinx.coroutines (launch) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package coroutines;

/** The app's billing is not run through these blocks; nothing is launched. */
public final class Coroutines {
    private Coroutines() {
    }

    public static Object launch(Object scope, Object block) {
        return null;
    }
}
