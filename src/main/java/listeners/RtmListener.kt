/*
 * Two-event contract marking the start and the end of a call.
 */
package listeners

interface RtmListener {
    fun onCallStarted()
    fun onCallEnded()
}
