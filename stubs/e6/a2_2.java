// Stand-in for a renamed ExoPlayer (ThumbRating) internal that app.core.VariantAdapter names; only what it uses.
package e6;

public final class a2_2 implements h_2 {
    public final boolean rated;
    public final boolean thumbsUp;

    public a2_2() {
        this.rated = false;
        this.thumbsUp = false;
    }

    public a2_2(boolean thumbsUp) {
        this.rated = true;
        this.thumbsUp = thumbsUp;
    }

    public static String a(int field) {
        return Integer.toString(field, 36);
    }
}
