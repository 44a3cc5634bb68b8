// Stands in for the Kotlin standard library's platform random base that kp.a_2 extends:
// e(from, until) draws a Long in [from, until), f() is the java.util.Random behind it.
package jp

import java.util.Random

abstract class a_2 {
    abstract fun e(from: Long, until: Long): Long

    abstract fun f(): Random
}
