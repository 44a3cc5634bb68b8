/*
 * bind finds the name field, its input layout and the next button under the given root once, so
 * callers read fields instead of searching again.
 */
package da;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belnevel.R;
import com.belnevel.common.view.button.LoadingButton;

/**
 * Holds the views of the registration name step (layout fragment_register_name).
 */
public final class ActivityProfileEditModifyBinding {
    public final View root;
    public final TextInputEditText nameEdittext;
    public final TextInputLayout nameEditInput;
    public final LoadingButton nextButton;

    /**
     * Private, so instances come only from bind.
     */
    private ActivityProfileEditModifyBinding(View root) {
        this.root = root;
        // findViewById gives null when the root has no view with that id.
        this.nameEdittext = root.findViewById(R.id.register_edit_name);
        this.nameEditInput = root.findViewById(R.id.register_edit_name_input);
        this.nextButton = root.findViewById(R.id.register_btn_next);
    }

    public static ActivityProfileEditModifyBinding bind(View root) {
        return new ActivityProfileEditModifyBinding(root);
    }
}
