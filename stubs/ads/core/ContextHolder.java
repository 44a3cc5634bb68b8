// Stand-in for a renamed ad SDK internal (ads.core) that the SDK copies in src/main/java/ads/core name; only what they use.
package ads.core;

public class ContextHolder implements InstanceProvider {
    private final android.content.Context context;

    public ContextHolder(android.content.Context context) {
        this.context = context;
    }

    public android.content.Context getContext() {
        return context;
    }
}
