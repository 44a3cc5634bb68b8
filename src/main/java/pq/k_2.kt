/*
 * Cancels the wrapped Retrofit call when invoked; the throwable is ignored.
 */
package pq

import kotlin.jvm.internal.Lambda
import retrofit2.Call

class k_2(val b: Call<*>) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(entry: Throwable?) {
        b.cancel()
    }
}
