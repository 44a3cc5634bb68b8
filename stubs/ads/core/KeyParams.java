// Stand-in for a renamed ad SDK internal (ads.core) that the SDK copies in src/main/java/ads/core name; only what they use.
package ads.core;

public class KeyParams {
    private final int size;

    public KeyParams(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
