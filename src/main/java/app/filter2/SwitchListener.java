/*
 * Sends a switch's checked state to the presenter as 1 when on and 0 when off, then enables the
 * apply button.
 */
package app.filter2;

import android.widget.CompoundButton;
import com.belnevel.filter.view.FilterActivity;

public final class SwitchListener implements CompoundButton.OnCheckedChangeListener{
    public final FilterActivity activity;
    public SwitchListener(FilterActivity activity){this.activity = activity;}

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.getPresenter().onLikeCountChanged(1);
        } else {
            activity.getPresenter().onLikeCountChanged(0);
        }
        activity.binding.applyButton.setEnabled(true);
    }
}
