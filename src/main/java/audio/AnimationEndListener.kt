package audio

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.belnevel.common.view.input.AudioButtonPlay

/**
 * Ends the cancel animation of the record button: the mic is hidden and put back in place.
 */
class AnimationEndListener(private val button: AudioButtonPlay) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val mic = button.imageViewMic
        mic.visibility = View.INVISIBLE
        mic.translationY = 0f
        mic.rotation = 0f
        mic.scaleX = 1f
        mic.scaleY = 1f
    }
}
