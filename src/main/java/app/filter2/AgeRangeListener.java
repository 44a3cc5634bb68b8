/*
 * Reacts to a two-thumb range slider by reading both thumb values and cutting them to whole
 * numbers, then shows them in the activity's age label and sends the lower and upper bound to the
 * presenter in two separate calls.
 */
package app.filter2;

import ac.SliderChangeListener;
import com.google.android.material.slider.RangeSlider;
import com.belnevel.R;
import com.belnevel.filter.view.FilterActivity;

/**
 * Sets age range in profile searching
 */
public final class AgeRangeListener implements SliderChangeListener {
    public final FilterActivity activity;
    public AgeRangeListener(FilterActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onSliderChanged(Object slider, float value) {
        RangeSlider rangeSlider = (RangeSlider) slider;
        // The float is cast to int, so a thumb at 18.7 becomes 18; index 0 gives the lower value
        // and index 1 the upper.
        int minAge = (int) rangeSlider.getValues().get(0).floatValue();
        int maxAge = (int) rangeSlider.getValues().get(1).floatValue();
        activity.binding.ageText.setText(activity.getString(R.string.o_to_0_years, Integer.valueOf(minAge), Integer.valueOf(maxAge)));
        activity.getPresenter().onTimeFadeChanged(minAge);
        activity.getPresenter().onValuationStatusChanged(maxAge);
    }
}
