/*
 * Inflates the e-mail settings layout and finds its toolbar, the e-mail field with its layout, a
 * status text, the save and logout buttons and a progress bar. It offers only a parentless inflate
 * and no bind, so it cannot wrap a view that was inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belnevel.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** The e-mail settings screen's views, inflated from settings_email. */
public final class SettingsEmailBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final TextInputLayout emailLayout;
    public final TextInputEditText emailInput;
    public final TextView status;
    public final Button saveButton, logoutButton;
    public final ProgressBar progress;

    private SettingsEmailBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.settings_email_toolbar);
        emailLayout = root.findViewById(R.id.settings_email_layout);
        emailInput = root.findViewById(R.id.settings_email_input);
        status = root.findViewById(R.id.settings_email_status);
        saveButton = root.findViewById(R.id.settings_email_save);
        logoutButton = root.findViewById(R.id.settings_email_logout);
        progress = root.findViewById(R.id.settings_email_progress);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static SettingsEmailBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the caller must attach getRoot() itself. The layout's root must
        // be a LinearLayout or the cast throws.
        return new SettingsEmailBinding((LinearLayout) inflater.inflate(R.layout.settings_email, null, false));
    }
}
