// Stand-in for a renamed Firestore (FirestoreCallCredentials) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package firestoreremote;

public final class FirestoreCallCredentials {
    public static final String AUTHORIZATION_HEADER = "Authorization";

    private FirestoreCallCredentials() {
    }
}
