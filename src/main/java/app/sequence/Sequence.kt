package app.sequence

/**
 * A series of values read through an iterator.
 */
interface Sequence<out T> {
    public operator fun iterator(): Iterator<T>
}
