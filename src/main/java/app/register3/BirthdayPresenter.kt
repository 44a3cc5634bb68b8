/*
 * Checks only the birthday before handing profile fields back to a view. An empty birthday shows
 * the invalid-birthday string, and any other value passes all seven fields to showProfile
 * unchanged.
 */
package app.register3

import com.belnevel.R
import app.profile.edit.ProfileDisplayView
import app.profile.edit.ProfileUpdateView

class BirthdayPresenter(private var view: ProfileDisplayView?) : ProfileUpdateView {
    override fun updateProfile(
        firstName: String?,
        lastName: String?,
        bioArray: String?,
        email: String?,
        languageLabel: String?,
        languageId: String?,
        birthday: String
    ) {
        when {
            birthday.isEmpty() ->
                view?.showPage(R.string.invalid_birthday)
            else ->
                view?.showProfile(
                    firstName,
                    lastName,
                    bioArray,
                    email,
                    languageLabel,
                    languageId,
                    birthday
                )
        }
    }

    override fun onDestroy() {
        // After this, updateProfile still runs, but the safe calls reach no view.
        view = null
    }
}
