package app.call2

/**
 * Posted shortly after an outgoing invitation is sent: starts the missed-call countdown (the
 * call config's wait in seconds); when it runs out the call is recorded as missed and the screen
 * closes. The int is the dispatch tag the fragment passes.
 */
class DelayedRunnable(private val fragment: VideoCallInvitationFragment, private val tag: Int) : Runnable {
    override fun run() {
        val activity = fragment.activity
        if (activity == null || activity.isFinishing) return
        val seconds = fragment.videoCallActivity?.presenter?.getCoins() ?: return
        fragment.timerMissedCall?.cancel()
        fragment.timerMissedCall = MissedCallTimer(fragment, seconds * 1000L).also { it.start() }
    }
}
