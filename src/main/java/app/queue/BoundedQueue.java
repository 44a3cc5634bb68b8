/*
 * An element consumer that can also report whether it is full.
 */
package app.queue;

import app.consumer.ElementConsumer;

public interface BoundedQueue<T> extends ElementConsumer<T> {
    boolean isFull();
}
