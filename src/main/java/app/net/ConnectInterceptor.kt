/*
 * Finds a healthy connection for the call and wraps its codec in an Exchange, which is stored on
 * the call. It then marks the request and response bodies open and passes the request on through a
 * chain copy bound to that exchange. Connect failures are recorded on the exchange finder before
 * they propagate as RouteException.
 */
package app.net

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.connection.Exchange
import okhttp3.internal.connection.RouteException
import okhttp3.internal.http.ExchangeCodec
import okhttp3.internal.http.RealInterceptorChain

/** Opens a connection to the target server and proceeds to the next interceptor. */
object ConnectInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val call = realChain.call
        // The call must still accept exchanges and must have no body open; otherwise check throws
        // IllegalStateException before any connection work starts.
        synchronized(call) {
            check(call.expectMoreExchanges) { "released" }
            check(!call.responseBodyOpen)
            check(!call.requestBodyOpen)
        }
        val exchangeFinder = call.exchangeFinder!!
        val client = call.client
        val codec: ExchangeCodec = try {
            exchangeFinder.findHealthyConnection(
                realChain.connectTimeoutMillis,
                realChain.readTimeoutMillis,
                realChain.writeTimeoutMillis,
                client.retryOnConnectionFailure,
                realChain.request.method != "GET"
            ).newCodec(client, realChain)
        } catch (e: RouteException) {
            exchangeFinder.trackFailure(e.lastConnectException)
            throw e
        } catch (e: IOException) {
            exchangeFinder.trackFailure(e)
            // Plain IOExceptions are wrapped, so callers of this interceptor see a RouteException
            // for both failure kinds.
            throw RouteException(e)
        }
        val exchange = Exchange(call, call.eventListener, exchangeFinder, codec)
        call.interceptorScopedExchange = exchange
        call.exchange = exchange
        synchronized(call) {
            call.requestBodyOpen = true
            call.responseBodyOpen = true
        }
        // Cancellation is checked only after the exchange is installed on the call, so a call
        // canceled during connecting stops here instead of proceeding.
        if (call.isCanceled()) {
            throw IOException("Canceled")
        }
        val connectedChain = realChain.copy(exchange = exchange)
        return connectedChain.proceed(realChain.request)
    }
}
