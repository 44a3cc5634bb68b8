/*
 * An inclusive Long range compared by value, where all empty ranges are equal and hash to -1.
 */
package range

public class LongRange(start: Long, endInclusive: Long) : LongProgression(start, endInclusive) {
    override fun equals(other: Any?): Boolean =
        other is LongRange  && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    /**
     * Folds each bound to 32 bits by XOR with its upper half; first 0 and last 5 give 31*0+5 = 5.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()

    fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"

    /**
     * A range of values of type `Long` that is empty.
     */
    public companion object {
        /**
         * Here first > last, so it is empty and equals every other empty LongRange.
         */
        public val EMPTY: LongRange = LongRange(1, 0)
    }
}
