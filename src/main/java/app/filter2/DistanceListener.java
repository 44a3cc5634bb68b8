/*
 * Turns a slider position into a distance label, showing a fixed kilometre cap for each band of
 * ten steps and a no-limit text outside them. Only the label changes: nothing is sent to the
 * presenter, and the apply button is left as it is.
 */
package app.filter2;

import ac.SliderChangeListener;
import com.belnevel.R;
import com.belnevel.filter.view.FilterActivity;

public final class DistanceListener implements SliderChangeListener {
    public final FilterActivity activity;
    public DistanceListener(FilterActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onSliderChanged(Object slider, float value) {
        // The cast truncates, so position 10.9 becomes step 10 and still falls in the 25 km band
        // rather than the 50 km one.
        int step = (int) value;
        // Slider steps map to distance limits in km
        if (1 <= step && step < 11) {
            activity.binding.distanceText.setText(activity.getString(R.string.up_to_0_km, Integer.valueOf(25)));
        } else if (11 <= step && step < 21) {
            activity.binding.distanceText.setText(activity.getString(R.string.up_to_0_km, Integer.valueOf(50)));
        } else if (21 <= step && step < 31) {
            activity.binding.distanceText.setText(activity.getString(R.string.up_to_0_km, Integer.valueOf(100)));
        } else if (31 <= step && step < 41) {
            activity.binding.distanceText.setText(activity.getString(R.string.up_to_0_km, Integer.valueOf(250)));
        } else if (41 <= step && step < 51) {
            activity.binding.distanceText.setText(activity.getString(R.string.up_to_0_km, Integer.valueOf(500)));
        } else if (51 <= step && step < 61) {
            activity.binding.distanceText.setText(activity.getString(R.string.up_to_0_km, Integer.valueOf(1000)));
        } else {
            // Reached by step 0 or below and by step 61 or above, e.g. 75, since the bands above
            // stop before 61.
            activity.binding.distanceText.setText(activity.getString(R.string.it_doesn_t_matter));
        }
    }
}
