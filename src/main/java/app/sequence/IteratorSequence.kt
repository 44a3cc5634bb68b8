/*
 * Wraps one iterator; every iterator() call returns that same object, so passes share progress.
 */
package app.sequence

internal class IteratorSequence<T>(private val iterator: Iterator<T>): Sequence<T> {
    override fun iterator(): Iterator<T> = iterator
}
