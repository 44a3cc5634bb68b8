/*
 * Shows a three-second countdown with one tick per second, then starts the recording. onTick
 * rounds the remaining time up, so 2500 ms shows 3 and 1500 ms shows 2.
 */
package app.story4

import android.os.CountDownTimer
import com.belnevel.storie.view.StorieCameraActivity

class StoryCameraTimer(val activity: StorieCameraActivity) : CountDownTimer(3000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        val millisToSeconds = (millisUntilFinished / 1000) + 1
        activity.binding.countdownText.text = ""
        activity.binding.countdownText.text = millisToSeconds.toString()
    }

    override fun onFinish() {

        // The flags are set before toggleRecording so the activity sees the countdown as finished.
        activity.isCountingDown = false
        activity.countdownFinished = true

        activity.binding.cameraVideoButton.toggleRecording()
    }

}
