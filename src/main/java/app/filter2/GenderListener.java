/*
 * Turns the checked radio button id into a fixed integer code for the presenter, then enables the
 * apply button.
 */
package app.filter2;

import android.widget.RadioGroup;
import com.belnevel.R;
import com.belnevel.filter.view.FilterActivity;

/**
 * Listens to a radio group state, passing the selected gender value to the presenter.
 */
public final class GenderListener implements RadioGroup.OnCheckedChangeListener {
    public final FilterActivity activity;

    public GenderListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // An id that matches none of the three cases falls through to default and sends no code.
        switch (checkedId) {
            case R.id.filter_gender_radiobutton_both:
                activity.getPresenter().onVisitCountChanged(5);
                break;
            case R.id.filter_gender_radiobutton_men:
                activity.getPresenter().onVisitCountChanged(4);
                break;
            case R.id.filter_gender_radiobutton_women:
                activity.getPresenter().onVisitCountChanged(2);
                break;
            default:
                break;
        }
        // This runs after the switch for every id, matched or not, so any change in the group
        // enables the apply button.
        activity.binding.applyButton.setEnabled(true);
    }
}
