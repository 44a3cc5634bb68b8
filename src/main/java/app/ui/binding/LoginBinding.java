/*
 * Inflates the e-mail log-in layout and keeps its toolbar, both text fields with their wrapping
 * layouts, and the submit and recover buttons, each found once by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belnevel.R;
import com.belnevel.common.view.button.LoadingButton;

/**
 * Holds the views of the e-mail log-in screen (layout activity_login).
 */
public final class LoginBinding {
    public final LinearLayout root;
    public final MaterialToolbar toolbar;
    /**
     * The inputs hold the typed text; the TextInputLayout fields below wrap them.
     */
    public final TextInputEditText emailInput;
    public final TextInputEditText passwordInput;
    public final TextInputLayout emailLayout;
    public final TextInputLayout passwordLayout;
    public final LoadingButton submitButton;
    public final Button recoverButton;

    /**
     * Private, so the only way to build one is inflate; a missing id leaves its field null rather
     * than failing here.
     */
    private LoginBinding(LinearLayout root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.login_toolbar);
        this.emailInput = root.findViewById(R.id.login_edit_email);
        this.passwordInput = root.findViewById(R.id.login_edit_password);
        this.emailLayout = root.findViewById(R.id.login_email_input);
        this.passwordLayout = root.findViewById(R.id.login_password_input);
        this.submitButton = root.findViewById(R.id.login_btn_enter);
        this.recoverButton = root.findViewById(R.id.login_btn_recover);
    }

    /**
     * Inflates with no parent and no attaching; the caller sets root as content.
     */
    public static LoginBinding inflate(LayoutInflater inflater) {
        return new LoginBinding((LinearLayout) inflater.inflate(R.layout.activity_login, null, false));
    }
}
