// Stand-in for a renamed Firestore (User) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package auth;

public class Account {
    public final String uid;

    public Account(String uid) {
        this.uid = uid;
    }
}
