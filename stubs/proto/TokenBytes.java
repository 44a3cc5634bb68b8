// Stand-in for a renamed Firestore (ByteString) internal that app.camera2.DispatchRunnable (a merged dispatcher) names; only what it uses.
package proto;

public class TokenBytes {
}
