// Stand-in for a renamed Firestore (ImmutableSortedSet) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package collection;

import java.util.LinkedHashSet;
import java.util.Set;

public final class KeySet {
    public final Set<Object> keys;

    public KeySet(Set<Object> keys) {
        this.keys = keys;
    }

    public KeySet insert(Object key) {
        Set<Object> copy = new LinkedHashSet<>(keys);
        copy.add(key);
        return new KeySet(copy);
    }
}
