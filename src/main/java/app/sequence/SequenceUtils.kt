package app.sequence

/**
 * The wrapped iterator can be consumed only once.
 */
fun <T> Iterator<T>.asSequence(): Sequence<T> {
    return IteratorSequence(this).constrainOnce()
}

/** A sequence whose iterator may be asked for once; a second pass throws instead of reading nothing. */
fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    val source = this
    return object : Sequence<T> {
        private var used = false

        override fun iterator(): Iterator<T> {
            check(!used) { "This sequence can be consumed only once." }
            used = true
            return source.iterator()
        }
    }
}
