// Stands in for the Kotlin standard library's random helpers that random.RandomBase calls.
package app.runtime

object RuntimeHelpers {
    /** Index of the highest set bit: 8 gives 3. */
    fun fastLog2(value: Int): Int = 31 - Integer.numberOfLeadingZeros(value)

    fun rangeErrorMessage(from: Any, until: Any): String = "Random range is empty: [$from, $until)."
}
