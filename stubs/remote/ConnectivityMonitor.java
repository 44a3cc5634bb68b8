// Stand-in for a renamed Firestore (ConnectivityMonitor) internal that app.camera2.CallSignalTask (a merged dispatcher) names; only what it uses.
package remote;

public final class ConnectivityMonitor {
    private ConnectivityMonitor() {
    }

    public enum ReachabilityState {
        REACHABLE, UNREACHABLE
    }
}
