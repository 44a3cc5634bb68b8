/*
 * Sends an edited name to the profile presenter when a bottom-sheet button is clicked, then closes
 * the sheet. The constructor stores the activity, an int type, the input field and the dialog, and
 * onClick reads them later.
 */
package app.profile.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.belnevel.profile.profile.view.ProfileViewActivity;

public final class EditNameClickListener implements View.OnClickListener {
    public final ProfileViewActivity activity;
    public final int type;
    public final TextInputEditText nameInput;
    public final BottomSheetDialog dialog;

    public EditNameClickListener(ProfileViewActivity activity, int type, TextInputEditText nameInput, BottomSheetDialog dialog) {
        this.activity = activity;
        this.type = type;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The text is read at click time. With no input or null text, String.valueOf gives the
        // string "null". userId is read from the activity on each click.
        activity.getPresenter().showAlert(
                activity.userId,
                type,
                String.valueOf(nameInput != null ? nameInput.getText() : null)
        );
        // cancel runs only after showAlert has returned.
        dialog.cancel();
    }
}
