// Stand-in for a renamed ExoPlayer (ProgressiveMediaPeriod) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package source;

public class ProgressivePeriod {
    public extractor.SeekIndex seekIndex;
    public Object metadataHeaders;
    public long durationUs;
    public boolean live;
    public boolean lengthKnown;
    public int dataType;
    public Object listener;
    public boolean prepared;

    public void maybeFinishPrepare() {
        prepared = true;
    }
}
