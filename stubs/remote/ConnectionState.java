// Stand-in for a renamed Firestore (RemoteStore) internal that app.camera2.CallSignalTask (a merged dispatcher) names; only what it uses.
package remote;

public class ConnectionState {
    public final State state = new State();
    public boolean active;
    public int restarts;

    public void restart() {
        restarts++;
    }

    public static class State {
        public core.PresenceState value = core.PresenceState.OFFLINE;
    }
}
