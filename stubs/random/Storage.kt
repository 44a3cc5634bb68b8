// Stands in for the Kotlin standard library's per-thread random holder that
// random.ThreadLocalRandom2 reads: one java.util.Random per thread.
package random

import java.util.Random

class Storage : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
