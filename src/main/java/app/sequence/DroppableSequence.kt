package app.sequence

/**
 * Sequence that supports efficiently skipping N elements from the beginning.
 */
internal interface DroppableSequence<out T> : Sequence<T> {
    /** Returns a sequence with the first [n] elements of this sequence removed. */
    public fun drop(n: Int): Sequence<T>
}
