// Stand-in for a renamed Firestore (Mutation) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package mutation;

public class Change {
    public Object key;
}
