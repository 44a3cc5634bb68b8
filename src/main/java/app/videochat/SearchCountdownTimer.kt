/*
 * Counts down on a call screen once per second and, when time runs out, swaps the countdown text
 * for a clickable close button. Every step first checks that the owner's activity exists and is
 * not finishing.
 */
package app.videochat

import android.os.CountDownTimer
import android.view.View
import app.dialog.ViewActionClickListener

class SearchCountdownTimer(private val owner: TeldaTorCallFragment, millisInFuture: Long) : CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        if (owner.activity != null && !owner.activity!!.isFinishing) {
            // Adding 1 rounds up the display, so 4999 ms shows 5 and 999 ms shows 1.
            val timeLeft = (millisUntilFinished / 1000) + 1
            val binding = owner.binding
            binding?.teldaTorCallTxtCloseTime?.text = timeLeft.toString()
        }
    }

    override fun onFinish() {
        if (owner.activity != null && !owner.activity!!.isFinishing) {
            val binding = owner.binding
            binding?.teldaTorCallTxtCloseTime?.visibility = View.GONE
            binding?.teldaTorCallFlClose?.visibility = View.VISIBLE
            // The close button becomes clickable only once the countdown has ended.
            binding?.teldaTorCallImgClose?.setOnClickListener(ViewActionClickListener(owner, 7))
        }
    }
}
