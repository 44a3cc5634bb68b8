package androidx.activity

import android.os.Looper
import app.network.ApiService
import network.ApiClient
import rest.RestClient

/**
 * The app's access to the REST client that GlobalApplication published in ApiClient.retrofit.
 */
object ComponentActivityUtils {

    class ServiceProvider(val client: RestClient) {
        /** The app's API, as the untyped service the repositories cast. */
        fun getService(): Any = client.create(ApiService::class.java)

        inline fun <reified T> createService(): T = client.create(T::class.java)
    }

    @JvmStatic
    fun apiClient(): ServiceProvider = ServiceProvider(ApiClient.retrofit)

    @JvmStatic
    fun getApiClient(): ServiceProvider = apiClient()

    @JvmStatic
    fun getRetrofit(): ServiceProvider = apiClient()

    @JvmStatic
    fun checkState(condition: Boolean, message: String, arg: Any?) {
        check(condition) { String.format(message, arg) }
    }

    @JvmStatic
    fun checkArgument(condition: Boolean, message: String) {
        require(condition) { message }
    }

    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)

    /** Logs a line under the tag (level 1 = debug). */
    @JvmStatic
    fun log(level: Int, tag: String, message: String) {
        android.util.Log.println(if (level <= 1) android.util.Log.DEBUG else android.util.Log.WARN, tag, message)
    }

    @JvmStatic
    fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called on the main thread" }
    }
}
