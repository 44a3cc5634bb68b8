// Stand-in for a renamed Firebase internal (deferred dependency): handlers run once the value is set.
package inject;

import java.util.ArrayList;
import java.util.List;

import deps.LazyValue;

public class LazyValueImpl<T> implements LazyValue<T> {
    private T value;
    private final List<Handler<T>> waiting = new ArrayList<>();

    @Override
    public synchronized void whenAvailable(Handler<T> handler) {
        if (value != null) {
            handler.handle(value);
        } else {
            waiting.add(handler);
        }
    }

    public synchronized void set(T value) {
        this.value = value;
        for (Handler<T> handler : waiting) {
            handler.handle(value);
        }
        waiting.clear();
    }
}
