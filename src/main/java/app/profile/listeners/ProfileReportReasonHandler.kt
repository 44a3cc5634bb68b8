/*
 * Turns the report dialog's nine-argument result into a complaint. The first true flag, checked in
 * parameter order, picks the reason string and its numeric code, from 1 to 7. Both are passed to
 * ProfileViewActivity.showComplaintDialog, and then cancelEvent is invoked.
 */
package app.profile.listeners

import com.belnevel.R
import com.belnevel.profile.profile.view.ProfileViewActivity
import kotlin.jvm.internal.Lambda

class ProfileReportReasonHandler(private val profileActivity: ProfileViewActivity) : Lambda<Unit>(9),
    Function9<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Function0<Unit>, Unit> {
    public override fun invoke(
        SPAM_OR_CHEATING: Boolean,
        VERBAL_ABUSE: Boolean,
        I_DONT_LIKE_THIS_USER: Boolean,
        CONTAINS_NUDITY_AND_PORNOGRAPHY: Boolean,
        CONTAINS_PICTURES_OF_VIOLENCE_OR_HATEFUL_SYMBOLISM: Boolean,
        FAKE_SEX: Boolean,
        UNDER_AGE: Boolean,
        CANCEL: Boolean,
        cancelEvent: Function0<Unit>
    ) {

        // Flags are tested in order, so when several are true only the earliest one counts; for
        // example, VERBAL_ABUSE and UNDER_AGE both true sends code 2 with the verbal_abuse text.
        if (true == SPAM_OR_CHEATING) {
            ProfileViewActivity.showComplaintDialog(
                profileActivity,
                profileActivity.getString(R.string.spam_or_cheating),
                1
            )
            // In every reason branch, cancelEvent runs only after showComplaintDialog has
            // returned.
            cancelEvent()
        } else if (true == VERBAL_ABUSE) {
            ProfileViewActivity.showComplaintDialog(
                profileActivity,
                profileActivity.getString(R.string.verbal_abuse),
                2
            )
            cancelEvent()
        } else if (true == I_DONT_LIKE_THIS_USER) {
            ProfileViewActivity.showComplaintDialog(
                profileActivity,
                profileActivity.getString(R.string.i_dont_like_this_user),
                3
            )
            cancelEvent()
        } else if (true == CONTAINS_NUDITY_AND_PORNOGRAPHY) {
            ProfileViewActivity.showComplaintDialog(
                profileActivity,
                profileActivity.getString(R.string.contains_nudity_and_pornography),
                4
            )
            cancelEvent()
        } else if (true == CONTAINS_PICTURES_OF_VIOLENCE_OR_HATEFUL_SYMBOLISM) {
            ProfileViewActivity.showComplaintDialog(
                profileActivity,
                profileActivity.getString(R.string.contains_pictures_of_violence_or_hateful_symbolism),
                5
            )
            cancelEvent()
        } else if (true == FAKE_SEX) {
            ProfileViewActivity.showComplaintDialog(
                profileActivity,
                profileActivity.getString(R.string.fake_sex),
                6
            )
            cancelEvent()
        } else if (true == UNDER_AGE) {
            ProfileViewActivity.showComplaintDialog(
                profileActivity,
                profileActivity.getString(R.string.under_age),
                7
            )
            cancelEvent()
        } else if (true == CANCEL) {
            // CANCEL sends no complaint and only invokes cancelEvent.
            cancelEvent()
        } else {
            // Reached when all eight flags are false; the exception goes to whatever invoked the
            // handler, and cancelEvent is not called.
            throw RuntimeException("event not found")
        }
    }
}
