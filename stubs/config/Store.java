// Stand-in for a renamed library internal that app.interaction.InMemoryCache (a memory cache merged with library classes) names; only what it calls.
package config;

import java.util.concurrent.atomic.AtomicReference;

/** A stored count, read through {@code Store.instance.get().value()}. */
public final class Store {
    public static final AtomicReference<Store> instance = new AtomicReference<>(new Store(0L));

    private final long value;

    public Store(long value) {
        this.value = value;
    }

    public long value() {
        return value;
    }
}
