package app.ui.binding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belnevel.common.view.button.LoadingButton;

/**
 * Holds a single text input, its TextInputLayout and a loading button. All are final and assigned
 * once in the constructor.
 */
public final class InputBinding {
    public final TextInputEditText editText;
    public final LoadingButton loadingButton;
    public final TextInputLayout textInputLayout;

    public InputBinding(TextInputEditText editText, LoadingButton loadingButton, TextInputLayout textInputLayout) {
        this.editText = editText;
        this.loadingButton = loadingButton;
        this.textInputLayout = textInputLayout;
    }
}
