// Stand-in for a renamed Firestore (util Function) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package firestoreutil;

public interface Function {
    Object apply(Object value);
}
