/*
 * Natural-order comparator whose reversed() returns the descending singleton rather than a new
 * wrapper.
 */
package app.sort

object AscendingComparator : Comparator<Comparable<Any>> {
    override fun reversed(): Comparator<Comparable<Any>> = DescendingComparator

    override fun compare(v1: Comparable<Any>, v2: Comparable<Any>): Int = v1.compareTo(v2)
}
