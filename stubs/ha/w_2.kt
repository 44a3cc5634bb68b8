// Stands in for the Kotlin standard library's progression helper that range.LongProgression
// calls: N(a, b) is the modulo of a by b that is never negative.
package ha

object w_2 {
    fun N(a: Long, b: Long): Long = Math.floorMod(a, b)
}
