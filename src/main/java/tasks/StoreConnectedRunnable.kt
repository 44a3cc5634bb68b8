package tasks

import app.call2.VideoCallTalkingFragment

/**
 * The billing client of the in-call coin sheet is connected: the call screen listens to the
 * store's answers and the coin products are asked for (they come back to onStoreCoinsLoaded). The
 * int is the dispatch tag the fragment passes.
 */
class StoreConnectedRunnable(private val fragment: VideoCallTalkingFragment, private val tag: Int) : Runnable {
    override fun run() {
        fragment.callActivity?.storeListener = fragment
        fragment.callActivity?.presenter?.showLoading()
    }
}
