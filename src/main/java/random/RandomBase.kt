/*
 * Defines a random source whose ranged long draw is built from four abstract primitives that
 * subclasses supply. DefaultRandom forwards every call, including the ranged draw, to a shared
 * platform source. When serialized, DefaultRandom is replaced by a holder object that resolves
 * back to the shared Default, so deserializing never yields a second default instance.
 */
package random

import app.platform.SecureRandomSource
import app.runtime.RuntimeHelpers
import java.io.Serializable

public abstract class RandomBase {
    public abstract fun nextBits(bitCount: Int): Int

    public abstract fun nextInt(): Int

    public abstract fun nextIntBounded(until: Int): Int

    public abstract fun nextLong(): Long

    /**
     * Returns a value in [from, until) and requires until to be greater than from.
     */
    public open fun nextLong(from: Long, until: Long): Long {
        require(until > from) { RuntimeHelpers.rangeErrorMessage(from, until) }

        // n can overflow to a negative number: from Long.MIN_VALUE to 1 gives Long.MIN_VALUE + 1,
        // which skips to the loop at the end.
        val n = until - from

        if (n > 0) {
            // range is positive
            var bits: Int

            // n and -n keeps only the lowest set bit, so it equals n only for powers of two: 8 and
            // -8 is 8, but 12 and -12 is 4.
            if (n and -n == n) {
                // power of 2
                val nLow = n.toInt()
                val nHigh = (n ushr 32).toInt()

                // A nonzero low half means the power of two is below 2^32, so only low bits are
                // needed.
                if (nLow != 0) {
                    bits = nextBits(RuntimeHelpers.fastLog2(nLow))
                    return from + (bits.toLong() and 0xffffffffL)
                }

                // n is exactly 2^32: one full int, read as unsigned, covers the range.
                if (nHigh == 1) {
                    bits = nextInt()
                    return from + (bits.toLong() and 0xffffffffL)
                }

                // Larger powers of two combine shifted high bits with 32 unsigned low bits.
                val longResult = (nextBits(RuntimeHelpers.fastLog2(nHigh)).toLong() shl 32) + (nextInt().toLong() and 0xffffffffL)
                return from + longResult
            } else {
                // Rejection sampling keeps the modulo result unbiased.
                var result = 0L
                do {
                    // Shifting right by one keeps t non-negative, so t % n falls in [0, n).
                    val t = nextLong().ushr(1)
                    result = t % n
                } while (t - result + (n - 1) < 0)
                return result + from
            }
        }

        // range overflows Long, so draw values until one falls inside it

        while (true) {
            // The range here covers more than half of all longs, so most draws are accepted.
            val r = nextLong()
            if (r in from..<until) {
                return r
            }
        }
    }

    public class DefaultRandom : RandomBase(), Serializable {

        override fun nextBits(bitCount: Int): Int {
            return defaultSource.nextBits(bitCount)
        }

        override fun nextInt(): Int {
            return defaultSource.nextInt()
        }

        override fun nextIntBounded(until: Int): Int {
            return defaultSource.nextIntBounded(until)
        }

        override fun nextLong(): Long {
            return defaultSource.nextLong()
        }

        override fun nextLong(from: Long, until: Long): Long {
            return defaultSource.nextLong(from, until)
        }

        /**
         * Serialization writes the holder object in place of this instance.
         */
        private fun writeReplace(): Any = DefaultRandomHolder

        public object DefaultRandomHolder : Serializable {
            private const val serialVersionUID: Long = 0L

            /**
             * Deserialization hands back the shared Default rather than a new DefaultRandom.
             */
            private fun readResolve(): Any = Default
        }
    }

    public companion object {
        public val Default: DefaultRandom = DefaultRandom()
        private val defaultSource = SecureRandomSource.instance.asRandom()
    }
}
