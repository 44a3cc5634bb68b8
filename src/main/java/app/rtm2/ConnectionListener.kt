/*
 * Single-method callback invoked once a connection is ready.
 */
package app.rtm2

interface ConnectionListener {
    fun onConnectionReady()
}
