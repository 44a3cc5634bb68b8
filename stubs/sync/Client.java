// Stand-in for a renamed Firestore (FirestoreClient) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package sync;

public class Client {
    public Engine engine;
}
