package app.camera2

import app.videochat.TeldaTorCallFragment

/** On the UI thread when the random call's partner left the channel: the call ends and searching starts again. Mode 6. */
class UserOfflineTask(private val owner: TeldaTorCallFragment, private val mode: Int) : Runnable {
    override fun run() {
        if (mode == 6 && owner.activity?.isFinishing != true) owner.onBackPressed()
    }
}
