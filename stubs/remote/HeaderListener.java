// Stand-in for a renamed Firestore (stream header listener) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package remote;

public interface HeaderListener {
    void onHeaders(rpc.Headers headers);
}
