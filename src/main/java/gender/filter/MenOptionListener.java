/*
 * Handles a tap on the men option of a bottom sheet by marking the men choice across three
 * checkboxes, setting MEN as both the gender filter and the presenter's search text, and then
 * closing the sheet with a delay.
 */
package gender.filter;

import android.view.View;
import android.widget.CheckBox;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class MenOptionListener implements android.view.View.OnClickListener {
    public final /* synthetic */ BottomSheetDialog dialog;
    public final /* synthetic */ CheckBox firstCheckBox;
    public final /* synthetic */ TeldaTorFragment owner;
    public final /* synthetic */ CheckBox secondCheckBox;
    public final /* synthetic */ CheckBox thirdCheckBox;

    public MenOptionListener(TeldaTorFragment ownerVar, CheckBox checkBox,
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
        // Uses the same three checkboxes and dialog captured by the constructor, read into locals
        // first.
        owner2.selectMenGender(checkBox, checkBox2, checkBox3);
        owner2.setGenderFilter("MEN");
        owner2.getPresenter().setSearchText("MEN");
        // The men option passes 1, between 0 for both and 2 for women.
        owner2.getPresenter().setAgeMin(1);
        owner2.dismissSheetDelayed(dialog2);
    }
}
