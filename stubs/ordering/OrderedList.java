// Stand-in for a renamed Firestore (ordered entries) internal that app.camera2.ModeComparator (a merged comparator) names; only what it uses.
package ordering;

public final class OrderedList {
    private OrderedList() {
    }

    public static class Entry {
        public final long order;

        public Entry(long order) {
            this.order = order;
        }

        public static int compare(Entry first, Entry second) {
            return Long.compare(first.order, second.order);
        }
    }
}
