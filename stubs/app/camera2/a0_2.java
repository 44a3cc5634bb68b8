// Stand-in for a renamed CameraX (state ordinal helper) internal that the merged dispatchers in app.camera2 name; only what they use.
package app.camera2;

public final class a0_2 {
    private a0_2() {
    }

    /** The state as the close switch reads it. */
    public static int b(int state) {
        return state;
    }
}
