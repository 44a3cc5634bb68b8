// Stand-in for a renamed Firestore (LocalStore start task) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package androidx.appcompat.widget;

public final class g1_2 implements Runnable {
    public g1_2(Object owner, int kind) {
    }

    @Override
    public void run() {
    }
}
