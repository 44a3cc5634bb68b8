package app.network2

import okhttp3.ResponseBody

/** A Retrofit response under the short names the repositories use: b is the body, c the error body. */
class x_2<T>(val response: retrofit2.Response<T>) {
    val b: T? = response.body()

    val c: ResponseBody? = response.errorBody()
}
