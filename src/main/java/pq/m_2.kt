/*
 * When invoked, it cancels the held Retrofit call whatever throwable is passed.
 */
package pq

import kotlin.jvm.internal.Lambda
import retrofit2.Call

class m_2(val b: Call<*>) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(entry: Throwable?) {
        b.cancel()
    }
}
