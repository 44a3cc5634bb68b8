/*
 * Session factory whose random source is a ThreadLocalRandomSource; marked final so subclasses
 * cannot replace it.
 */
package app.common

import platform.BaseSessionFactory
import random.RandomBase
import app.util.random.ThreadLocalRandomSource

open class DefaultSessionFactory : BaseSessionFactory() {
    final override fun createRandom(): RandomBase {
        return ThreadLocalRandomSource()
    }
}
