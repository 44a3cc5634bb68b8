/*
 * Enables the name sheet button only at three or more characters in the input, so "ab" leaves it
 * disabled; the callback's text argument is unused.
 */
package app.profile.listeners

import a0.textLength
import com.google.android.material.textfield.TextInputEditText
import com.belnevel.profile.profile.view.ProfileEditActivity

// enable/disable the modal button when the input is filled
class ProfileEditInputEnablerStrict(
    private val activity: ProfileEditActivity,
    private val input: TextInputEditText
) : Function1<String, Unit> {

    override fun invoke(text: String) {
        activity.nameSheetButton?.isEnabled = input.textLength > 0 && input.textLength > 2
    }
}
