package app.ui.binding;

import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belnevel.common.view.button.LoadingButton;

/**
 * Holds the views of a two-field form. Each text input has a matching TextInputLayout field,
 * alongside a loading submit button and a toolbar, all set once.
 */
public final class FormBinding {
    public final LoadingButton loadingButton;
    public final TextInputEditText primaryInput;
    public final TextInputEditText secondaryInput;
    public final TextInputLayout primaryInputLayout;
    public final TextInputLayout secondaryInputLayout;
    public final MaterialToolbar toolbar;

    public FormBinding(LinearLayout rootView, LoadingButton loadingButton, TextInputEditText primaryInput, TextInputEditText secondaryInput, TextInputLayout primaryInputLayout, TextInputLayout secondaryInputLayout, MaterialToolbar toolbar) {
        this.loadingButton = loadingButton;
        this.primaryInput = primaryInput;
        this.secondaryInput = secondaryInput;
        this.primaryInputLayout = primaryInputLayout;
        this.secondaryInputLayout = secondaryInputLayout;
        this.toolbar = toolbar;
    }
}
