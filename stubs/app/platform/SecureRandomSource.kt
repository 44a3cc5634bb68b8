// Stands in for the Kotlin standard library's platform hook that random.RandomBase reads for its
// default source: hands on to random.ThreadLocalRandom2 (java.util.Random per thread).
package app.platform

import random.RandomBase
import random.ThreadLocalRandom2

class SecureRandomSource {
    fun asRandom(): RandomBase = ThreadLocalRandom2()

    companion object {
        val instance = SecureRandomSource()
    }
}
