// Stand-in for a renamed ExoPlayer (SeekMap) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package extractor;

public class SeekIndex {
    public final long durationUs;

    public SeekIndex(long durationUs) {
        this.durationUs = durationUs;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public boolean isSeekable() {
        return false;
    }

    public static class Unseekable extends SeekIndex {
        public Unseekable(long durationUs) {
            super(durationUs);
        }
    }
}
