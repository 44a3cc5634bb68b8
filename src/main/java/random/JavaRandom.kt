package random

import java.util.Random

internal abstract class JavaRandom : RandomBase() {
    // Takes the top bitCount bits of a random int; yields 0 when bitCount is 0.
    override fun nextBits(bitCount: Int): Int {
        // The mask is needed because the JVM uses only the low five bits of a shift count. Without
        // it, ushr 32 would act as ushr 0 and return the whole int. Example: bitCount 4 gives ushr
        // 28, so 0..15.
        return (-bitCount shr 31) and (random.nextInt() ushr (32 - bitCount))
    }

    override fun nextInt(): Int {
        return random.nextInt()
    }

    /**
     * Bound checks are left to java.util.Random, which throws for until <= 0.
     */
    override fun nextIntBounded(until: Int): Int {
        return random.nextInt(until)
    }

    override fun nextLong(): Long {
        return random.nextLong()
    }

    abstract val random: Random
}
