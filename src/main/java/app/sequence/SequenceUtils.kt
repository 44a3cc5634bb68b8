package app.sequence

/**
 * The wrapped iterator can be consumed only once.
 */
fun <T> Iterator<T>.asSequence(): Sequence<T> {
    return IteratorSequence(this).constrainOnce()
}
