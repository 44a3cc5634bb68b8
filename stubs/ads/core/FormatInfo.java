// Stand-in for a renamed ad SDK internal (ads.core) that the SDK copies in src/main/java/ads/core name; only what they use.
package ads.core;

public class FormatInfo {
    private Object content;
    private int type;

    public Object getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
