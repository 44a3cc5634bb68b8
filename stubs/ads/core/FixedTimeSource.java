// Stand-in for a renamed ad SDK internal (ads.core) that the SDK copies in src/main/java/ads/core name; only what they use.
package ads.core;

public class FixedTimeSource implements TimeSource {
    public final long start;
    public final long offset;

    public FixedTimeSource(long start, long offset) {
        this.start = start;
        this.offset = offset;
    }
}
