/*
 * Exposes a Sequence as an Iterable; each iterator() call asks the sequence anew.
 */
package app.sequence

internal class SequenceIterable<out T>(private val sequence: Sequence<T>): Iterable<T> {
    override fun iterator(): Iterator<T> = sequence.iterator()
}
