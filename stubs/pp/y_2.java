// Stand-in for a renamed Guava-style (preconditions) internal that app.core.VariantAdapter names; only what it uses.
package pp;

public final class y_2 {
    private y_2() {
    }

    public static void c(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
