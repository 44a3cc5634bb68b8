// Stands in for kotlin.ranges.IntProgression, whose constructor is internal to the Kotlin
// standard library; range.IntRange (a copy of the library's IntRange) extends it.
package range

open class IntProgression(start: Int, endInclusive: Int, val step: Int) : Iterable<Int> {
    init {
        require(step != 0) { "Step must be non-zero." }
    }

    val first: Int = start

    /** The last value reached from start by whole steps without passing endInclusive. */
    val last: Int = when {
        step > 0 && start < endInclusive -> endInclusive - Math.floorMod(endInclusive - start, step)
        step < 0 && start > endInclusive -> endInclusive + Math.floorMod(start - endInclusive, -step)
        else -> endInclusive
    }

    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    override fun iterator(): IntIterator = IntProgressionIterator(first, last, step)
}
