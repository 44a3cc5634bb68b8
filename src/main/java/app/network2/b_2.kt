package app.network2

/** Retrofit's Call under the short name the repositories use. */
typealias b_2<T> = retrofit2.Call<T>

/** Sends the call asynchronously; [callback] gets the failure (a) or the response (d). */
fun <T> retrofit2.Call<T>.t0(callback: d_2<T>) {
    enqueue(object : retrofit2.Callback<T> {
        override fun onFailure(call: retrofit2.Call<T>, t: Throwable) = callback.a(call, t)

        override fun onResponse(call: retrofit2.Call<T>, response: retrofit2.Response<T>) =
            callback.d(call, x_2(response))
    })
}
