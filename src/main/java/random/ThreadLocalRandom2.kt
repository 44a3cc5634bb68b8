/*
 * Supplies JavaRandom with the Random held by Storage, fetched on every access.
 */
package random

import java.util.Random

internal class ThreadLocalRandom2 : JavaRandom() {
    val implStorage = Storage()

    override val random: Random
        get() = implStorage.get()
}
