package audio

import com.belnevel.common.view.input.AudioButtonPlay
import java.util.Locale

/**
 * Runs once the record button has been held for 500 ms: recording starts (onPageEnd) and the
 * elapsed seconds count up in the button's time label until the gesture ends and cancels this.
 */
class RecordingTimerTask(private val button: AudioButtonPlay) : java.util.TimerTask() {
    @Volatile
    private var cancelled = false

    private val tick = object : Runnable {
        override fun run() {
            if (cancelled) return
            val seconds = button.recordingTime
            button.timeText.text = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
            button.recordingTime = seconds + 1
            button.handler_.postDelayed(this, 1000)
        }
    }

    override fun run() {
        button.handler_.post {
            if (cancelled) return@post
            button.recordingListener?.onPageEnd()
            tick.run()
        }
    }

    override fun cancel(): Boolean {
        cancelled = true
        button.handler_.removeCallbacks(tick)
        return super.cancel()
    }
}
