// Stand-in for a renamed Firestore (SyncEngine) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package sync;

import java.util.LinkedHashMap;
import java.util.Map;

public class Engine {
    public auth.Account currentUser;
    public final Map<Object, Object> pendingWriteTasks = new LinkedHashMap<>();
    public local.LocalStore localStore;
    public remote.RemoteSync remoteStore;

    public void refreshQueries() {
    }
}
