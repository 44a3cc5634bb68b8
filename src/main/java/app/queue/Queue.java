/*
 * A minimal queue in which offer adds, poll removes and may throw, and clear and isEmpty manage
 * the contents.
 */
package app.queue;

public interface Queue<T> {
    void clear();

    boolean isEmpty();

    boolean offer(T value);

    T poll() throws Exception;
}
