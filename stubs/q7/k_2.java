// Stand-in for a renamed ExoPlayer (subtitle extractor) internal that app.core.ClassCallbackDispatcher names; only what it calls.
package q7;

public final class k_2 implements j6.h_2 {
    public final Object decoder;
    public final e6.u0_2 format;

    public k_2(Object decoder, e6.u0_2 format) {
        this.decoder = decoder;
        this.format = format;
    }
}
