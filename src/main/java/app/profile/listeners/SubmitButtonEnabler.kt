/*
 * Text-change callback that enables the optional submit button from the length of inputText, as
 * given by ResponseUtil.textLength, rather than from the string passed in.
 */
package app.profile.listeners

import util.ResponseUtil
import com.google.android.material.textfield.TextInputEditText
import com.belnevel.common.view.button.LoadingButton
import kotlin.jvm.internal.Lambda

class SubmitButtonEnabler(
    private val submitButton: LoadingButton?,
    private val inputText: TextInputEditText
) : Lambda<Unit>(1),
    Function1<String, Unit> {
    public override fun invoke(it: String) {
        if(submitButton != null){
            // Both checks together require a length of at least 2: one character leaves the button
            // disabled, and two enable it.
            submitButton.isEnabled = ResponseUtil.textLength(inputText) > 0 && ResponseUtil.textLength(inputText) > 1
        }
    }
}
