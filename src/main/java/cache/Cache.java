package cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept in memory under a key (a user id), as the list providers and the video caches take
 * them; {@link #instance} is the app's shared one.
 */
@SuppressWarnings("rawtypes")
public interface Cache extends app.core.Cache, base.Cache {
    Cache instance = memory();

    /** A new cache over a map of its own. */
    static Cache memory() {
        return new Cache() {
            private final Map<String, Object> values = new HashMap<>();

            @Override
            public synchronized Object get(String id) {
                return values.get(id);
            }

            @Override
            public synchronized void put(String id, Object value) {
                values.put(id, value);
            }

            @Override
            public synchronized void clear() {
                values.clear();
            }
        };
    }
}
