/*
 * Snaps a distance slider to fixed steps when the user lifts a finger. The released value,
 * truncated to an Int, picks a band, and each band sets the label text, moves the thumb to a set
 * position and passes a distance to the activity's presenter through onMessageCountChanged. Any
 * value outside 1..60 means no limit and sends 0. Every release then enables the apply button.
 */
package app.filter2

import com.google.android.material.slider.Slider
import com.belnevel.R
import com.belnevel.filter.view.FilterActivity

class DistanceSliderListener(private val activity: FilterActivity) : Slider.OnSliderTouchListener {
    /**
     * Nothing happens on touch start; all work waits for release.
     */
    override fun onStartTrackingTouch(slider: Slider) {
    }

    override fun onStopTrackingTouch(slider: Slider) {
        // toInt truncates, so 10.9 lands in 1..10 while 0.5 becomes 0 and falls to the else
        // branch.
        val value = slider.value.toInt()
        when {
            value in 1..10 -> {
                activity.binding.distanceText.text =
                    activity.getString(R.string.up_to_0_km, 25)
                activity.binding.distanceSlider.value = 1f
                activity.presenter.onMessageCountChanged(25)
            }

            value in 11..20 -> {
                activity.binding.distanceText.text =
                    activity.getString(R.string.up_to_0_km, 50)
                activity.binding.distanceSlider.value = 11f
                activity.presenter.onMessageCountChanged(50)
            }

            value in 21..30 -> {
                activity.binding.distanceText.text =
                    activity.getString(R.string.up_to_0_km, 100)
                activity.binding.distanceSlider.value = 30f
                activity.presenter.onMessageCountChanged(100)
            }

            value in 31..40 -> {
                activity.binding.distanceText.text =
                    activity.getString(R.string.up_to_0_km, 250)
                activity.binding.distanceSlider.value = 40f
                activity.presenter.onMessageCountChanged(250)
            }

            // Example: a release at 45 lands here, so the label shows 500, the thumb moves to 50
            // and 500 is sent.
            value in 41..50 -> {
                activity.binding.distanceText.text =
                    activity.getString(R.string.up_to_0_km, 500)
                activity.binding.distanceSlider.value = 50f
                activity.presenter.onMessageCountChanged(500)
            }

            value in 51..60 -> {
                activity.binding.distanceText.text =
                    activity.getString(R.string.up_to_0_km, 1000)
                activity.binding.distanceSlider.value = 60f
                activity.presenter.onMessageCountChanged(1000)
            }

            else -> {
                // Reached for 0, negatives and anything above 60; the label shows the no-limit
                // string and 0 goes to the presenter.
                activity.binding.distanceText.text = activity.getString(R.string.it_doesn_t_matter)
                activity.binding.distanceSlider.value = 70f
                activity.presenter.onMessageCountChanged(0)
            }
        }
        // Runs after whichever band matched, so any release enables applying.
        activity.binding.applyButton.isEnabled = true
    }
}
