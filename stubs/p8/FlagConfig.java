// Stand-in for a renamed ad SDK internal (ads.core) that the SDK copies in src/main/java/ads/core name; only what they use.
package p8;

public final class FlagConfig {
    public static final FlagConfig INSTANCE = new FlagConfig();
    public final java.util.Map<Object, Object> flags = new java.util.HashMap<>();

    private FlagConfig() {
        flags.put(ads.core.Flags.LABEL_ENABLED, Boolean.FALSE);
        flags.put(ads.core.Flags.EXPANDED_ENABLED, Boolean.FALSE);
    }
}
