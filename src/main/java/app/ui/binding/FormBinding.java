/*
 * Holds the views of a name and email form: the root layout, a loading submit button, each text
 * field with its surrounding input layout, and the toolbar. The constructor only stores the
 * references.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belnevel.common.view.button.LoadingButton;

public final class FormBinding {
    public final LinearLayout root;
    public final LoadingButton submitButton;
    public final TextInputEditText nameInput;
    public final TextInputEditText emailInput;
    public final TextInputLayout nameLayout;
    public final TextInputLayout emailLayout;
    public final MaterialToolbar toolbar;

    /**
     * The rootView parameter is stored as root. The parameters come in the order name input, email
     * input, name layout, email layout, so swapping two of them would silently bind the wrong
     * views.
     */
    public FormBinding(LinearLayout rootView, LoadingButton submitButton, TextInputEditText nameInput, TextInputEditText emailInput, TextInputLayout nameLayout, TextInputLayout emailLayout, MaterialToolbar toolbar) {
        this.root = rootView;
        this.submitButton = submitButton;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.toolbar = toolbar;
    }
}
