/*
 * Enables the filter activity's apply button whenever a range slider is released; touch start does
 * nothing.
 */
package app.filter2

import com.google.android.material.slider.RangeSlider
import com.belnevel.filter.view.FilterActivity

class RangeSliderListener(private val activity: FilterActivity) : RangeSlider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: RangeSlider) {
    }

    override fun onStopTrackingTouch(slider: RangeSlider) {
        activity.binding.applyButton.isEnabled = true
    }
}
