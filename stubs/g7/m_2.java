// Stand-in for a renamed ExoPlayer (media source factory) internal that app.core.ClassCallbackDispatcher names; only what it calls.
package g7;

public final class m_2 {
    private m_2() {
    }

    /** The extractor for subtitles no decoder supports. */
    public static final class b_2 implements j6.h_2 {
        public final e6.u0_2 format;

        public b_2(e6.u0_2 format) {
            this.format = format;
        }
    }
}
