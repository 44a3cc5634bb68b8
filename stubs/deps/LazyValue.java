// Stand-in for a renamed Firebase internal (deferred dependency) that auth.AuthProvider takes.
package deps;

public interface LazyValue<T> {
    interface Handler<T> {
        void handle(T value);
    }

    void whenAvailable(Handler<T> handler);
}
