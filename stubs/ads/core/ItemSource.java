// Stand-in for a renamed ad SDK internal (ads.core) that the SDK copies in src/main/java/ads/core name; only what they use.
package ads.core;

public class ItemSource {
    public boolean available;
    public PendingResult pendingResult;
    public java.util.concurrent.Executor executor;
    public java.util.List entries = new java.util.ArrayList();

    public java.util.List getEntries() {
        return entries;
    }
}
