// Stand-in for a renamed Firestore (FirebaseFirestoreException) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package com.google.firebase.firestore;

public class b_2 extends Exception {
    public enum a_2 {
        CANCELLED
    }
}
