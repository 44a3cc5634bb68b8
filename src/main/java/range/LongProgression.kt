package range

import ha.w_2

open class LongProgression (first: Long, last: Long) : Iterable<Long> {

    public val first: Long = first

    /**
     * The last element in the progression.
     */
    public val last: Long = if (first < last) last - w_2.N(w_2.N(last, 1L) - w_2.N(first, 1L), 1L) else last

    /**
     * The progression step.
     */
    public val step: Long = 1

    /**
     * The step is always 1 here, so iteration yields nothing whenever first is greater than last.
     */
    override fun iterator(): Iterator<Long> = LongProgressionIterator(first, last, step)

}
