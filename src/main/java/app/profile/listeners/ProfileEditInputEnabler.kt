/*
 * Enables the previous-location sheet button only once the input holds at least two characters;
 * the callback's text argument is unused, and a null button is skipped.
 */
package app.profile.listeners

import a0.textLength
import com.google.android.material.textfield.TextInputEditText
import com.belnevel.profile.profile.view.ProfileEditActivity

// enable/disable the modal button when the input is filled
class ProfileEditInputEnabler(
    private val activity: ProfileEditActivity,
    private val input: TextInputEditText
) : Function1<String, Unit> {

    override fun invoke(text: String) {
        activity.previousLocationSheetButton?.isEnabled = input.textLength > 0 && input.textLength > 1
    }
}
