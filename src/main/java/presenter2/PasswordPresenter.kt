/*
 * Checks a password-change form and, if it passes, submits it to the settings service for a
 * PasswordView. Each field's error is set or cleared on every call, so stale messages disappear.
 * Rejections from the server arrive as progress codes that are mapped onto field errors.
 */
package presenter2

import app.cache3.BooleanCallback
import app.cache3.Callback
import app.cache3.NotificationLoader
import com.belnevel.R
import settings.ChangePasswordPresenter
import contract.PasswordView

class PasswordPresenter(
    var view: PasswordView?,
    val api: NotificationLoader

    ) : ChangePasswordPresenter {

    override fun onDestroy() {
        view = null
    }

    override fun changePassword(oldPassword: String, pass: String, confirmPassword: String) {

        // The old password must be non-empty, and the new password and its confirmation must each
        // be at least six characters. For example, "abc12" fails and "abc123" passes.
        val isValidOldPassword = oldPassword.length > 0
        val isValidPass = pass.length >= 6
        val isValidConfirmPass = confirmPassword.length >= 6


        if (!isValidOldPassword) view?.showOldPasswordError(R.string.invalid_password) else view?.showOldPasswordError(null)
        if (!isValidPass) view?.showNewPasswordError(R.string.invalid_password) else view?.showNewPasswordError(null)


        // The match and reuse checks run only when the confirmation is long enough, and either
        // failure returns before submission. A short new password with a long confirmation always
        // fails the mismatch check, because the lengths differ.
        if (!isValidConfirmPass) {
            view?.showConfirmError(R.string.invalid_password)
        } else {
            view?.showConfirmError(null)
            if (pass != confirmPassword) {
                view?.showConfirmError(R.string.your_password_is_not_the_same_as_the_previous_one)
                return
            } else {
                view?.showConfirmError(null)
                if (oldPassword == pass || oldPassword == confirmPassword) {
                    view?.showNewPasswordError(R.string.new_password_must_be_different_from_the_old_one)
                    view?.showConfirmError(R.string.new_password_must_be_different_from_the_old_one)
                    return
                } else {
                    view?.showNewPasswordError(null)
                    view?.showConfirmError(null)
                }
            }
        }


        // When the confirmation is too short, the block above skips its checks, so this condition
        // is what stops submission.
        if (isValidOldPassword && isValidPass && isValidConfirmPass) {

            view?.showLoading(true)

            api.cacheProvider.settingsService().savePassword(
                oldPassword,
                pass,
                confirmPassword,
                BooleanCallback(object : Callback<Boolean> {

                    override fun onComplete() {
                        view?.showLoading(false)
                    }

                    override fun onError(message: String) {
                        view?.showError(message)
                    }

                    override fun onSuccess(data: Boolean) {

                        if (data) {

                            view?.showPasswordChanged()
                        }

                    }

                    override fun onProgress(response: Int) {

                        // Code 1 marks the old-password field, and code 2 marks both new-password
                        // fields. Other codes are ignored.
                        if (response == 1) {
                            view?.showOldPasswordError(R.string.you_have_incorrectly_entered_your_old_password)
                        }


                        if (response == 2) {
                            view?.showNewPasswordError(R.string.new_password_must_be_different_from_the_old_one)
                            view?.showConfirmError(R.string.new_password_must_be_different_from_the_old_one)
                        }


                    }


                })
            )


        }

    }

}
