/*
 * A Queue that can also report how many elements it holds.
 */
package app.queue;

public interface SizedQueue<T> extends Queue<T> {
    int size();
}
