/*
 * Sends an edited name through the story activity's presenter, using the presenter's token as the
 * user id, then closes the bottom sheet. The fields are set at construction and read only in
 * onClick.
 */
package app.profile.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.belnevel.profile.profile.view.ProfileViewStoryActivity;

public final class EditStoryNameClickListener implements View.OnClickListener {
    public final ProfileViewStoryActivity activity;
    public final BottomSheetDialog dialog;
    public final int type;
    public final TextInputEditText nameInput;

    public EditStoryNameClickListener(ProfileViewStoryActivity activity, BottomSheetDialog dialog, int type, TextInputEditText nameInput) {
        this.activity = activity;
        this.dialog = dialog;
        this.type = type;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(View view) {
        // The token is fetched again on each click. When it is null, showAlert3 is skipped but the
        // dialog is still cancelled.
        String userId = activity.getPresenter().getToken();
        if (userId != null) {
            // A missing input or null text becomes the string "null" through String.valueOf.
            activity.getPresenter().showAlert3(userId, type, String.valueOf(nameInput != null ? nameInput.getText() : null));
        }
        dialog.cancel();
    }
}
