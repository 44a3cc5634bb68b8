// Stand-in for a renamed ad SDK internal (ads.core) that the SDK copies in src/main/java/ads/core name; only what they use.
package ads.core;

public class KeyedCipher implements KeyedPrimitive {
    public final byte[] key;
    public final int size;

    public KeyedCipher(byte[] key, int size) {
        this.key = key;
        this.size = size;
    }
}
