// Stand-in for a renamed ExoPlayer (PercentageRating) internal that app.core.VariantAdapter names; only what it uses.
package e6;

public final class k1_2 implements h_2 {
    /** -1 when unset. */
    public final float percent;

    public k1_2() {
        this.percent = -1.0f;
    }

    public k1_2(float percent) {
        this.percent = percent;
    }

    public static String a(int field) {
        return Integer.toString(field, 36);
    }
}
