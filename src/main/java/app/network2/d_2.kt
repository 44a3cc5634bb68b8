package app.network2

/** Retrofit's Callback under the short names the repositories use: a is onFailure, d is onResponse. */
interface d_2<T> {
    fun a(call: b_2<T>, t: Throwable)

    fun d(call: b_2<T>, response: x_2<T>)
}
