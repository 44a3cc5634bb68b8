// Stand-in for a renamed gRPC (Metadata) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package rpc;

public class Headers {
}
