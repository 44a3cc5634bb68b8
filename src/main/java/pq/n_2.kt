/*
 * Connects a Retrofit callback to a coroutine: a failure resumes with the throwable, and any
 * response, HTTP errors included, resumes normally with the Response.
 */
package pq

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class n_2(
    val a: CancellableContinuation<Any>
) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        a.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        a.resume(response)
    }
}
