// Stand-in for a renamed ExoPlayer (AdPlaybackState) internal that app.core.VariantAdapter names; only what it uses.
package h7;

public final class a_2 implements e6.h_2 {
    public final Object adsId;
    public final a_3[] groups;
    public final long resumePositionUs;
    public final long durationUs;
    public final int removedCount;

    public a_2(Object adsId, a_3[] groups, long resumePositionUs, long durationUs, int removedCount) {
        this.adsId = adsId;
        this.groups = groups;
        this.resumePositionUs = resumePositionUs;
        this.durationUs = durationUs;
        this.removedCount = removedCount;
    }

    public static String c(int field) {
        return Integer.toString(field, 36);
    }

    /** One ad group. */
    public static final class a_3 implements e6.h_2 {
        public static final e6.h_2.a_2 h = bundle -> new a_3();
    }
}
