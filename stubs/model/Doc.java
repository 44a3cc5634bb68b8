// Stand-in for a renamed Firestore (Document) internal that app.camera2.ModeComparator (a merged comparator) names; only what it uses.
package model;

public class Doc {
    public final String key;

    public Doc(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
