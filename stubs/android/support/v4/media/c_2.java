// Stand-in for a renamed Kotlin (StringBuilder helper) internal that the merged dispatchers (app.camera2.DispatchHandler, camera.*) name; only what they use.
package android.support.v4.media;

public final class c_2 {
    private c_2() {
    }

    public static StringBuilder d(String start) {
        return new StringBuilder(start);
    }
}
