/*
 * Handles a two-flag event for RegisterGenderFragment. The finish flag wins and does nothing. Skip
 * alone finishes the host activity, and neither flag throws RuntimeException.
 */
package app.register2

class FinishActivityAction(private val fragment: RegisterGenderFragment) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(isFinishAction: Boolean, isSkipAction: Boolean) {
        if (isFinishAction) {
            return
        }
        if (isSkipAction) {
            fragment.activity?.finish()
            return
        }
        throw RuntimeException("event not found")
    }
}
