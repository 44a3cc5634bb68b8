// Stand-in for a renamed Firestore (Stream.State) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package remote;

public enum StreamState {
    Initial, Open, Error
}
