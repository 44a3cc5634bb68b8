/*
 * A sized queue that also carries the QueueControl operations.
 */
package app.queue;

import app.control.QueueControl;

public interface ManagedQueue<T> extends SizedQueue<T>, QueueControl {
}
