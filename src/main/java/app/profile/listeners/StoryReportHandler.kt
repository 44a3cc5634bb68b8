/*
 * Turns the report sheet's selection into a complaint dialog on the story screen. Each of seven
 * reasons passes its label text and a numeric code to showComplaintDialog, and then the sheet is
 * dismissed through cancelEvent.
 */
package app.profile.listeners

import com.belnevel.R
import com.belnevel.profile.profile.view.ProfileViewStoryActivity

/** Handle report complaint types */
class StoryReportHandler(private val activity: ProfileViewStoryActivity) :
    Function9<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Function0<Unit>, Unit> {

    /**
     * Only the first true flag in parameter order is handled, so with spam and nudity both set the
     * code is 1; all flags false throws a RuntimeException.
     */
    override fun invoke(
        spam: Boolean,
        abuse: Boolean,
        dislike: Boolean,
        nudity: Boolean,
        shock: Boolean,
        fake: Boolean,
        underage: Boolean,
        other: Boolean,
        cancelEvent: Function0<Unit>
    ) = when {
        // The dialog is shown before cancelEvent closes the sheet; the codes run from 1 for spam
        // to 7 for underage.
        spam -> {
            val text = activity.getString(R.string.spam_or_cheating)
            ProfileViewStoryActivity.showComplaintDialog(activity, text, 1)
            cancelEvent()
        }
        abuse -> {
            val text = activity.getString(R.string.verbal_abuse)
            ProfileViewStoryActivity.showComplaintDialog(activity, text, 2)
            cancelEvent()
        }
        dislike -> {
            val text = activity.getString(R.string.i_dont_like_this_user)
            ProfileViewStoryActivity.showComplaintDialog(activity, text, 3)
            cancelEvent()
        }
        nudity -> {
            val text = activity.getString(R.string.contains_nudity_and_pornography)
            ProfileViewStoryActivity.showComplaintDialog(activity, text, 4)
            cancelEvent()
        }
        shock -> {
            val text = activity.getString(R.string.contains_pictures_of_violence_or_hateful_symbolism)
            ProfileViewStoryActivity.showComplaintDialog(
                activity,
                text,
                5
            )
            cancelEvent()
        }
        fake -> {
            val text = activity.getString(R.string.fake_sex)
            ProfileViewStoryActivity.showComplaintDialog(activity, text, 6)
            cancelEvent()
        }
        underage -> {
            val text = activity.getString(R.string.under_age)
            ProfileViewStoryActivity.showComplaintDialog(activity, text, 7)
            cancelEvent()
        }
        // "other" closes the sheet without showing any complaint dialog.
        other -> cancelEvent()
        else -> throw RuntimeException("event not found")
    }
}
