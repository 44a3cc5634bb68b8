/*
 * Forwards the call result, then reloads the presenter, cancels and destroys the search session,
 * schedules a video fetch and restarts the countdown, in that order.
 */
package app.videochat

class CallEndCallback(
    private val callback: (Boolean) -> Unit,
    private val controller: TeldaTorSearchFragment
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        callback(result)
        controller.teldaTorActivity?.presenter?.reload()
        controller.searchSession?.cancel()
        controller.searchSession?.destroy()
        controller.callback?.scheduleVideoFetch()
        controller.startCountdown()
    }
}
