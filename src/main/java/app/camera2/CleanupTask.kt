package app.camera2

import app.videochat.TeldaTorCallFragment
import io.agora.rtc2.RtcEngine

/** Run off the UI thread after the random call left its channel: the video engine is released. Mode 10: the random call. */
class CleanupTask(private val owner: TeldaTorCallFragment, private val mode: Int) : Runnable {
    override fun run() {
        if (mode == 10) RtcEngine.destroy()
    }
}
