package app.profile.listeners

import a0.textLength
import com.google.android.material.textfield.TextInputEditText
import com.belnevel.common.view.button.LoadingButton

// enable/disable the modal button when the input is filled
class InputButtonEnabler(
    private val button: LoadingButton?,
    private val input: TextInputEditText
) : Function1<String, Unit> {

    /**
     * The passed text is unused; the button enables only when the input holds two or more
     * characters.
     */
    override fun invoke(text: String) {
        button?.isEnabled = input.textLength > 0 && input.textLength > 1
    }
}
