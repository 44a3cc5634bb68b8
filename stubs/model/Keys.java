// Stand-in for a renamed Firestore (DocumentKey) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package model;

public final class Keys {
    public static final collection.KeySet EMPTY = new collection.KeySet(new java.util.LinkedHashSet<>());

    private Keys() {
    }
}
