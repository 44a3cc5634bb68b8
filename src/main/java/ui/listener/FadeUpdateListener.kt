/*
 * Applies each animation frame to a target chosen by kind: kind 0 sets a countdown timer view's
 * alpha, and any other kind sets a camera button's radius and requests a redraw. The animator must
 * produce Float values, or the cast throws.
 */
package ui.listener

import android.animation.ValueAnimator
import com.belnevel.common.view.camera.CameraVideoButton

// Animation update handler, selected by kind.
class FadeUpdateListener(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val timerView = target as CallCountdownTimer
                timerView.view.alpha = animation.animatedValue as Float
            }
            else -> {
                val cameraButton = target as CameraVideoButton
                cameraButton.currentRadius = animation.animatedValue as Float
                // postInvalidate schedules the redraw and may be called off the UI thread.
                cameraButton.postInvalidate()
            }
        }
    }
}
