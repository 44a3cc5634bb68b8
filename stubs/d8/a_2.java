// Stand-in for a renamed ExoPlayer (Assertions) internal that app.core.VariantAdapter names; only what it uses.
package d8;

public final class a_2 {
    private a_2() {
    }
}
