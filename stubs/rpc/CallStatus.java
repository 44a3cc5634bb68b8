// Stand-in for a renamed gRPC (Status) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package rpc;

public class CallStatus {
    public boolean ok;

    public boolean isOk() {
        return ok;
    }
}
