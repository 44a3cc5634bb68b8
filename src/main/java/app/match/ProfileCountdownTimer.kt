/*
 * Runs a two-second countdown on a match card with one-second ticks, showing the remaining seconds
 * in countText. When it finishes, it enables automatic and manual swiping, hides the countdown
 * text and reveals a clickable image that swipes the card left.
 */
package app.match

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yuyakaido.android.cardstackview.SwipeableMethod

class ProfileCountdownTimer(
    private val countText: TextView, private val fragment: MatchFragment,
    private val imageView: ImageView
) :
    CountDownTimer(2000, 1000) {

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

    override fun onFinish() {
        // The activity is checked so that no views or swipe settings are touched after the
        // fragment has detached or its activity is finishing.
        fragment.activity.let {
            if (it != null && !it.isFinishing) {
                fragment.cardStackManager?.setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
                imageView.visibility = View.VISIBLE
                countText.visibility = View.GONE
                imageView.setOnClickListener {
                    fragment.swipeCardLeft()
                }
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops the fraction, and the +1 rounds up: 1500 ms left shows 2 and 500
        // ms shows 1, so the text never reads 0.
        val sec = millisUntilFinished / 1000 + 1
        countText.text = sec.toString()
    }
}
