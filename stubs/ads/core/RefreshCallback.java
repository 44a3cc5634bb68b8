// Stand-in for a renamed ad SDK internal (ads.core) that the SDK copies in src/main/java/ads/core name; only what they use.
package ads.core;

public class RefreshCallback implements Runnable {
    public final JsonItemCollector collector;

    public RefreshCallback(JsonItemCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        collector.buildItems(collector.source.getEntries());
    }
}
