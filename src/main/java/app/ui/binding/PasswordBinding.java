/*
 * Looks up the password screen's toolbar, three text fields with their layouts, and the submit
 * button from an already inflated root. Each edit field is stored under two names, so the
 * old/new/repeat and current/new/confirm fields are the same objects, and a change through either
 * name shows in both.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.belnevel.R;
import com.belnevel.common.view.button.LoadingButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The password screen's views (settings_password): each field and its layout; the click handler
 * names the fields current/new/confirm, the screen old/new/repeat.
 */
public class PasswordBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final TextInputLayout oldPasswordLayout, newPasswordLayout, repeatPasswordLayout;
    public final TextInputEditText oldPasswordEdit, newPasswordEdit, repeatPasswordEdit;
    public final TextInputEditText currentPasswordInput, newPasswordInput, confirmPasswordInput;
    public final LoadingButton button;

    /**
     * This constructor is package-private, so only code in app.ui.binding can build one. It does
     * not inflate anything; the caller passes the root.
     */
    PasswordBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.settings_password_toolbar);
        oldPasswordLayout = root.findViewById(R.id.settings_password_old_layout);
        newPasswordLayout = root.findViewById(R.id.settings_password_new_layout);
        repeatPasswordLayout = root.findViewById(R.id.settings_password_repeat_layout);
        // Chained assignment makes currentPasswordInput and oldPasswordEdit one view. The new and
        // repeat/confirm pairs below work the same way, so reading text through either name gives
        // the same value.
        currentPasswordInput = oldPasswordEdit = root.findViewById(R.id.settings_password_old);
        newPasswordInput = newPasswordEdit = root.findViewById(R.id.settings_password_new);
        confirmPasswordInput = repeatPasswordEdit = root.findViewById(R.id.settings_password_repeat);
        button = root.findViewById(R.id.settings_password_button);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
