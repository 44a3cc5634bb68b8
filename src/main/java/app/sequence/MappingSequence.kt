/*
 * Transforms elements lazily: transformer runs once per next call, and hasNext never invokes it.
 */
package app.sequence

internal class MappingSequence<T, R>(private val sequence: Sequence<T>, private val transformer: (T) -> R): Sequence<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun next(): R {
            return transformer(iterator.next())
        }
        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }
}
