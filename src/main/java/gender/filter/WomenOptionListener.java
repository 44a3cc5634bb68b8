/*
 * Responds to the women option in a bottom sheet: the owning fragment marks the women checkbox
 * choice and records WOMEN as its filter, the presenter gets WOMEN as search text plus an age
 * minimum, and the sheet closes after a delay.
 */
package gender.filter;

import android.view.View;
import android.widget.CheckBox;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class WomenOptionListener implements android.view.View.OnClickListener {
    public final /* synthetic */ BottomSheetDialog dialog;
    public final /* synthetic */ CheckBox firstCheckBox;
    public final /* synthetic */ TeldaTorFragment owner;
    public final /* synthetic */ CheckBox secondCheckBox;
    public final /* synthetic */ CheckBox thirdCheckBox;

    public WomenOptionListener(TeldaTorFragment ownerVar, CheckBox checkBox,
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
        // Passes the three checkboxes in constructor order to the fragment's women selection.
        owner2.selectWomenGender(checkBox, checkBox2, checkBox3);
        owner2.setGenderFilter("WOMEN");
        owner2.getPresenter().setSearchText("WOMEN");
        // Value 2 here; the both and men listeners use 0 and 1.
        owner2.getPresenter().setAgeMin(2);
        owner2.dismissSheetDelayed(dialog2);
    }
}
