/*
 * true hides the fragment's loading through its callback, while false asks the activity's
 * presenter to refresh.
 */
package profile.verification.fragment

class VerificationToggleHandler(private val fragment: ProfileVerificationFragment) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) {
            fragment.callback?.hideLoading()
        } else {
            fragment.activity?.presenter?.refresh()
        }
    }
}
