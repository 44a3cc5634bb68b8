// Stand-in for a renamed Firestore (OnlineState) internal that app.camera2.CallSignalTask (a merged dispatcher) names; only what it uses.
package core;

public enum PresenceState {
    ONLINE, OFFLINE
}
