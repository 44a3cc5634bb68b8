// Stand-in for a renamed CameraX internal that app.core.VariantAdapter names; only what it uses.
package y;

public final class m0_2 {
    public static final h_2 H = new h_2();

    public static final class h_2 {
    }
}
