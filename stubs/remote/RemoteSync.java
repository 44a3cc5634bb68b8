// Stand-in for a renamed Firestore (RemoteStore) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package remote;

public class RemoteSync {
    public boolean networkEnabled;
    public int restarts;

    public void restartNetwork() {
        restarts++;
    }
}
