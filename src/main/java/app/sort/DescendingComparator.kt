/*
 * Reverse-order comparator that swaps operands; its reversed() returns the ascending singleton.
 */
package app.sort

object DescendingComparator : Comparator<Comparable<Any>> {
    override fun reversed(): Comparator<Comparable<Any>> = AscendingComparator

    override fun compare(v1: Comparable<Any>, v2: Comparable<Any>): Int = v2.compareTo(v1)
}
