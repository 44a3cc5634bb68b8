// Stand-in for a renamed Kotlin (CollectionsKt) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package collect;

import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static Object first(List<?> list) {
        if (list.isEmpty()) throw new java.util.NoSuchElementException("List is empty.");
        return list.get(0);
    }
}
