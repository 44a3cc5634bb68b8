package app.callbacks3;

import android.view.View;
import android.widget.RadioGroup;

import com.belnevel.R;
import com.belnevel.common.view.button.LoadingButton;

/**
 * Holds the views of the registration gender step (layout fragment_register_gender): the user's
 * own gender, the gender searched for, and the next button.
 */
public final class GenderBinding {
    public final View root;
    public final RadioGroup firstRadiogroup;
    public final RadioGroup secondRadiogroup;
    public final LoadingButton nextButton;

    private GenderBinding(View root) {
        this.root = root;
        this.firstRadiogroup = root.findViewById(R.id.register_gender_radiogroup);
        this.secondRadiogroup = root.findViewById(R.id.register_gender_radiogroup_search);
        this.nextButton = root.findViewById(R.id.register_btn_next);
    }

    public static GenderBinding bind(View root) {
        return new GenderBinding(root);
    }
}
