package app.ui.animation

import android.animation.ValueAnimator
import android.view.View
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.belnevel.common.view.camera.CameraVideoButton

/**
 * Mode 0 expects a DefaultTimeBar and any other mode a CameraVideoButton; a mismatched target
 * throws ClassCastException.
 */
class ViewAnimationUpdater(val target: View, val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            // The served DefaultTimeBar keeps its scrubber scale private: it is redrawn as it is.
            0 -> (target as DefaultTimeBar).invalidate()
            // Scales the animated fraction to a 0..255 alpha.
            else -> (target as CameraVideoButton).progressPaint
                    .alpha = (animation.animatedValue as Float * 255.999).toInt()
        }
    }
}
