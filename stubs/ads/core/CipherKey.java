// Stand-in for a renamed ad SDK internal (ads.core) that the SDK copies in src/main/java/ads/core name; only what they use.
package ads.core;

public class CipherKey implements ProtoMessage {
    private final KeyValue keyValue;
    private final KeyParams params;

    public CipherKey(KeyValue keyValue, KeyParams params) {
        this.keyValue = keyValue;
        this.params = params;
    }

    public KeyValue getKeyValue() {
        return keyValue;
    }

    public KeyParams getParams() {
        return params;
    }
}
