// Stand-in for a renamed Firestore (document key order) internal that app.camera2.ModeComparator (a merged comparator) names; only what it uses.
package model;

public final class DocOrder {
    public static final int MARKER = 0;

    private DocOrder() {
    }
}
