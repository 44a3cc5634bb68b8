/*
 * Each animator frame copies the animated Float into the button's currentInnerRadius, then
 * requests a redraw so the new radius is drawn.
 */
package app.camera

import android.animation.ValueAnimator
import com.belnevel.common.view.camera.CameraVideoButton

class CameraAnimationUpdateListener(private val cameraButton: CameraVideoButton) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        cameraButton.currentInnerRadius = animation.animatedValue as Float
        cameraButton.postInvalidate()
    }
}
