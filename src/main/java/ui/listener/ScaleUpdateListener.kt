/*
 * Applies each animation frame to a target chosen by kind: kind 0 scales a countdown timer view,
 * and any other kind sets a camera button's radius and requests a redraw.
 */
package ui.listener

import android.animation.ValueAnimator
import com.belnevel.common.view.camera.CameraVideoButton

// Animation update handler, selected by kind.
class ScaleUpdateListener(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val timerView = target as CallCountdownTimer
                // One Float drives both axes, so the view scales uniformly; a value of 1.5f sets
                // scaleX and scaleY to 1.5.
                val scale = animation.animatedValue as Float
                timerView.view.scaleX = scale
                timerView.view.scaleY = scale
            }
            else -> {
                val cameraButton = target as CameraVideoButton
                cameraButton.currentRadius = animation.animatedValue as Float
                cameraButton.postInvalidate()
            }
        }
    }
}
