// Stand-in for a renamed library internal that app.interaction.InMemoryCache (a memory cache merged with library classes) names; only what it calls.
package components;

import java.util.HashMap;
import java.util.Map;

/** Keeps one instance per type. */
public class ServiceContainer implements Container {
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public <T> void put(Class<T> type, T instance) {
        instances.put(type, instance);
    }

    public <T> T get(Class<T> type) {
        return type.cast(instances.get(type));
    }
}
