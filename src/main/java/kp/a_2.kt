/*
 * Draws random values from the current thread's ThreadLocalRandom.
 */
package kp

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class a_2 : jp.a_2() {
    /**
     * Returns a value from from inclusive to until exclusive, and throws IllegalArgumentException
     * unless from is below until.
     */
    override fun e(from: Long, until: Long): Long =
        ThreadLocalRandom.current().nextLong(from, until)

    override fun f(): Random = ThreadLocalRandom.current()
}
