// Stand-in for a renamed Kotlin (Intrinsics string builder) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package helpers;

public final class Checks {
    private Checks() {
    }

    /** An unreachable branch: always throws. */
    public static void fail(Object detail) {
        throw new IllegalStateException(String.valueOf(detail));
    }

    /** Checks the named value is not null and starts a builder with the text. */
    public static StringBuilder checkedBuilder(Object value, String name, String start) {
        if (value == null) throw new NullPointerException(name + " must not be null");
        return new StringBuilder(start);
    }
}
