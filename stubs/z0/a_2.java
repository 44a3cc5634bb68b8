// Stand-in for a renamed colour helper (z0.a_2): a() turns CIE XYZ (Y 0..100) into an sRGB ARGB colour.
package z0;

public final class a_2 {
    public static int a(float x, float y, float z) {
        float[] linear = {
            (3.2406f * x - 1.5372f * y - 0.4986f * z) / 100f,
            (-0.9689f * x + 1.8758f * y + 0.0415f * z) / 100f,
            (0.0557f * x - 0.2040f * y + 1.0570f * z) / 100f,
        };
        int argb = 0xFF000000;
        for (int i = 0; i < 3; i++) {
            float c = linear[i] <= 0.0031308f ? 12.92f * linear[i] : (float) (1.055 * Math.pow(linear[i], 1 / 2.4) - 0.055);
            int channel = Math.max(0, Math.min(255, Math.round(c * 255f)));
            argb |= channel << (16 - 8 * i);
        }
        return argb;
    }
}
