/*
 * Holds a loading submit button and two radio groups, one for an option choice and one for gender.
 * The constructor only stores the references.
 */
package app.ui.binding;

import android.widget.RadioGroup;

import com.belnevel.common.view.button.LoadingButton;

public final class RadioFormBinding {
    public final LoadingButton submitButton;
    public final RadioGroup optionGroup;
    public final RadioGroup genderGroup;

    public RadioFormBinding(LoadingButton submitButton, RadioGroup optionGroup, RadioGroup genderGroup) {
        this.submitButton = submitButton;
        this.optionGroup = optionGroup;
        this.genderGroup = genderGroup;
    }
}
