// Stand-in for a renamed Firestore (IndexManager) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package local;

public class IndexStore {
}
