package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belnevel.R;

/** The password screen's binding as the screen names it; the views are PasswordBinding's. */
public final class ActivitySettingsPasswordBinding extends PasswordBinding {
    private ActivitySettingsPasswordBinding(LinearLayout root) {
        super(root);
    }

    public static ActivitySettingsPasswordBinding inflate(LayoutInflater inflater) {
        return new ActivitySettingsPasswordBinding(
                (LinearLayout) inflater.inflate(R.layout.settings_password, null, false));
    }
}
