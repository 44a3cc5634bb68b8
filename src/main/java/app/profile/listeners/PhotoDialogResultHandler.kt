/*
 * Handles the add-photo dialog's result; only the action with ordinal 1 opens the profile editor,
 * and every other action is ignored.
 */
package app.profile.listeners

import app.dialog.AddPhotoDialog

class PhotoDialogResultHandler(private val fragment: ProfileFragment) :
        Function1<AddPhotoDialog.Action, Unit> {
    override fun invoke(responseType: AddPhotoDialog.Action) {
        if (responseType.ordinal == 1) {
            fragment.openProfileEdit()
        }
    }

}
