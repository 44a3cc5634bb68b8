// Stand-in for a renamed ad SDK internal (ads.core) that the SDK copies in src/main/java/ads/core name; only what they use.
package ads.core;

public final class Checks {
    public static <T> T notNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }
}
