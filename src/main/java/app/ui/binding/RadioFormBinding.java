package app.ui.binding;

import android.widget.RadioGroup;

import com.belnevel.common.view.button.LoadingButton;

/**
 * Holds a loading button and two radio groups, one for access. All are final and set in the
 * constructor.
 */
public final class RadioFormBinding {
    public final LoadingButton loadingButton;
    public final RadioGroup accessRadioGroup;
    public final RadioGroup secondaryRadioGroup;

    public RadioFormBinding(LoadingButton loadingButton, RadioGroup accessRadioGroup, RadioGroup secondaryRadioGroup) {
        this.loadingButton = loadingButton;
        this.accessRadioGroup = accessRadioGroup;
        this.secondaryRadioGroup = secondaryRadioGroup;
    }
}
