/*
 * Each progress frame compares the animator's Int value with maxVideoDuration converted to Int,
 * stops recording on equality, and always requests a redraw.
 */
package app.camera

import android.animation.ValueAnimator
import com.belnevel.common.view.camera.CameraVideoButton

class CameraProgressAnimationListener(private val cameraButton: CameraVideoButton) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val currentCircleDegrees = animation.animatedValue as Int
        if (currentCircleDegrees == cameraButton.maxVideoDuration.toInt()) {
            cameraButton.stopRecording()
        }
        cameraButton.postInvalidate()
    }
}
