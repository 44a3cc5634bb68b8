package app.network2

import okhttp3.ResponseBody

/** Retrofit's call under the short name some repositories use; t0 enqueues it. */
typealias b_2<T> = retrofit2.Call<T>

/** The callback of a b_2 call: a on a failed call, d on a reply. */
interface d_2<T> {
    fun a(call: b_2<T>, t: Throwable)

    fun d(call: b_2<T>, response: x_2<T>)
}

/** A reply: b is the body of a successful one, c the error body of any other. */
class x_2<T>(val response: retrofit2.Response<T>) {
    val b: T?
        get() = response.body()

    val c: ResponseBody?
        get() = response.errorBody()
}

/** Enqueues the call and hands its outcome to callback. */
fun <T> b_2<T>.t0(callback: d_2<T>) {
    enqueue(object : retrofit2.Callback<T> {
        override fun onResponse(call: retrofit2.Call<T>, response: retrofit2.Response<T>) {
            callback.d(call, x_2(response))
        }

        override fun onFailure(call: retrofit2.Call<T>, t: Throwable) {
            callback.a(call, t)
        }
    })
}
