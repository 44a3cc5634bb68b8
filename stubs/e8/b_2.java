// Stand-in for a renamed ExoPlayer (ColorInfo) internal that app.core.VariantAdapter names; only what it uses.
package e8;

public final class b_2 implements e6.h_2 {
    public static final e6.h_2.a_2 f = bundle -> new b_2();
}
