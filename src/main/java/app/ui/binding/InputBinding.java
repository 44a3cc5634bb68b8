/*
 * Holds a single-input form: the text field, its enclosing TextInputLayout and a loading submit
 * button. The constructor only stores these references.
 */
package app.ui.binding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belnevel.common.view.button.LoadingButton;

public final class InputBinding {
    public final TextInputEditText input;
    public final LoadingButton submitButton;
    public final TextInputLayout inputLayout;

    public InputBinding(TextInputEditText input, LoadingButton submitButton, TextInputLayout inputLayout) {
        this.input = input;
        this.submitButton = submitButton;
        this.inputLayout = inputLayout;
    }
}
