// Stand-in for a renamed ad SDK internal (ads.core) that the SDK copies in src/main/java/ads/core name; only what they use.
package ads.core;

public class CallbackTask implements Runnable {
    public final ItemSource source;
    public final Runnable callback;
    public final int kind;

    public CallbackTask(ItemSource source, Runnable callback, int kind) {
        this.source = source;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.run();
    }
}
