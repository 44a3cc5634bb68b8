// Stand-in for a renamed Firestore (local store result) internal that the merged dispatchers in app.camera2 name; only what they call.
package wd;

public final class e_2 {
    private e_2() {
    }

    public static final class b_2 {
    }
}
