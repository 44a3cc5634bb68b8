/*
 * Skips the first count elements of another sequence lazily, only once an iterator is asked for
 * hasNext or next. Repeated drop calls fold into one wrapper over the same source, so
 * DropSequence(s, 2).drop(3) becomes DropSequence(s, 5) rather than a chain.
 */
package app.sequence

internal class DropSequence<T>(private val sequence: Sequence<T>, private val count: Int) : Sequence<T>, DroppableSequence<T> {
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    // A negative sum means the combined count overflowed, so the drop is stacked on this sequence instead
    override fun drop(n: Int): Sequence<T> = if (count + n < 0) DropSequence(this, n) else DropSequence(sequence, count + n)

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var left = count

        // Runs on every hasNext and next but does nothing once left is 0; a source shorter than
        // count just ends, so hasNext returns false.
        private fun drop() {
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
        }
        override fun hasNext(): Boolean {
            drop()
            return iterator.hasNext()
        }
        override fun next(): T {
            drop()
            return iterator.next()
        }
    }
}
