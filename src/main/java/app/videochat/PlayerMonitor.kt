package app.videochat

import app.callbacks.ResultListener

/**
 * Acts only on failed results, and only while the owner's activity exists and is not finishing; it
 * then runs ActivityTask on the UI thread.
 */
class PlayerMonitor(private val owner: TeldaTorCallFragment) : ResultListener {
    override fun onResult(success: Boolean, playType: String?, errorCode: Int, errorMessage: Int, errorInfo: String) {
        if (!success && (owner.activity != null) && !owner.activity!!.isFinishing) {
            owner.activity?.runOnUiThread(ActivityTask(owner, 12))
        }
    }
}
