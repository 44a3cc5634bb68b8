/*
 * Click handler for the both option in a bottom sheet: it updates the owning fragment's
 * checkboxes, stores the filter label, and pushes matching values into the presenter before
 * closing the sheet after a delay.
 */
package gender.filter;

import android.view.View;
import android.widget.CheckBox;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BothOptionListener implements android.view.View.OnClickListener {
    public final /* synthetic */ BottomSheetDialog dialog;
    public final /* synthetic */ CheckBox firstCheckBox;
    public final /* synthetic */ TeldaTorFragment owner;
    public final /* synthetic */ CheckBox secondCheckBox;
    public final /* synthetic */ CheckBox thirdCheckBox;

    public BothOptionListener(TeldaTorFragment ownerVar, CheckBox checkBox,
            CheckBox checkBox2, CheckBox checkBox3, BottomSheetDialog dialogVar) {
        this.owner = ownerVar;
        this.firstCheckBox = checkBox;
        this.secondCheckBox = checkBox2;
        this.thirdCheckBox = checkBox3;
        this.dialog = dialogVar;
    }

    @Override
    public final void onClick(View view) {
        TeldaTorFragment owner2 = this.owner;
        CheckBox checkBox = this.firstCheckBox;
        CheckBox checkBox2 = this.secondCheckBox;
        CheckBox checkBox3 = this.thirdCheckBox;
        BottomSheetDialog dialog2 = this.dialog;
        // The three checkboxes are handed over as captured at construction; the fragment decides
        // which to check.
        owner2.selectBothGender(checkBox, checkBox2, checkBox3);
        owner2.setGenderFilter("BOTH");
        owner2.getPresenter().setSearchText("BOTH");
        // Passes 0 here, where the men and women listeners pass 1 and 2.
        owner2.getPresenter().setAgeMin(0);
        owner2.dismissSheetDelayed(dialog2);
    }
}
