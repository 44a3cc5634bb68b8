/*
 * Copies each outgoing request, adds JSON content type, current device language and time zone, and
 * fixed version and agent strings, then passes it on.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.Locale
import java.util.TimeZone

// Adds device and app metadata headers to every outgoing request.
class HeaderInterceptor : Interceptor {

    /**
     * addHeader appends instead of replacing, so a same-named header already on the request is
     * sent twice. Language and zone are read per request, so locale changes apply immediately.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
        requestBuilder.addHeader("Content-Type", "application/json")
        val language = Locale.getDefault().language
        requestBuilder.addHeader("device-language", language)
        requestBuilder.addHeader("device-version-code", "369")
        requestBuilder.addHeader("device-version-name", "3.69")
        requestBuilder.addHeader("device-app", "1")
        requestBuilder.addHeader("device-agent", "DemoApp/1.5.1 AndroidSDK/33")
        val timeZone = TimeZone.getDefault().id
        requestBuilder.addHeader("device-time-zone", timeZone)
        val request: Request = requestBuilder.build()
        return chain.proceed(request)
    }

}
