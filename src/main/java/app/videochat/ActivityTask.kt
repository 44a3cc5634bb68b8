package app.videochat

import android.view.View

/** On the UI thread when a gift's animation could not play in the random call: the gift view is hidden. Mode 12. */
class ActivityTask(private val owner: TeldaTorCallFragment, private val mode: Int) : Runnable {
    override fun run() {
        if (mode == 12) owner.binding?.teldaTorCallGiftView?.visibility = View.GONE
    }
}
