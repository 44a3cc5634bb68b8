// Stand-in for a renamed Firestore (SQLiteRemoteDocumentCache) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package firestorelocal;

public class SQLiteDocumentStore {
    public Object decode(byte[] bytes) {
        return bytes;
    }
}
