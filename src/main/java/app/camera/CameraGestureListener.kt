/*
 * Maps single taps on the camera button to capture actions: in click mode a tap cancels capture,
 * otherwise it starts recording when toggling is enabled and not yet toggled, and stops it in
 * every other case.
 */
package app.camera

import android.view.GestureDetector
import android.view.MotionEvent
import com.belnevel.common.view.camera.CameraVideoButton

class CameraGestureListener(private val cameraVideoButton: CameraVideoButton) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (cameraVideoButton.clickEnabled) {
            cameraVideoButton.actionListener?.onCaptureCancel()
        } else {
            if (cameraVideoButton.toggleEnabled && !cameraVideoButton.toggled) {
                cameraVideoButton.toggled = true
                cameraVideoButton.startRecording()
                return true
            }
            cameraVideoButton.toggled = false
            cameraVideoButton.stopRecording()
        }
        // Reached after a cancel or a stop; a still-pending stop turns the tap into a press and
        // starts the pulse.
        if (cameraVideoButton.stopPending) {
            cameraVideoButton.actionListener?.onPressDown()
            cameraVideoButton.pulseAnimator.start()
            return true
        }
        return super.onSingleTapUp(e)
    }

    override fun onLongPress(e: MotionEvent) {}
}
