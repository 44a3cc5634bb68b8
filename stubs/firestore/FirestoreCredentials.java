// Stand-in for a renamed Firestore (call credentials) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package firestore;

public final class FirestoreCredentials {
    public static final rpc.RpcMetadata.Key AUTHORIZATION_KEY = new rpc.RpcMetadata.Key("Authorization");

    private FirestoreCredentials() {
    }
}
