/*
 * Runs the callback when an animation ends, ignoring the other animator events.
 */
package app.dialog2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener(private val callback: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        callback()
    }
}
