// Stand-in for a renamed Firebase internal (change listener) that auth.AuthProvider notifies.
package listeners;

public interface ChangeListener<T> {
    void onChange(T value);
}
