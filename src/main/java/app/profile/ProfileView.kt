/*
 * Declares callbacks that each take a Profile, plus a profile count, busy state and the current
 * tab name.
 */
package app.profile

import com.belnevel.common.model.Profile

interface ProfileView {

    /**
     * The first four show methods accept a null Profile; every later one that takes a Profile
     * requires it.
     */
    fun showMatch(profile: Profile?)

    fun showVisit(profile: Profile?)

    fun showFavorite(profile: Profile?)

    fun showBoost(profile: Profile?)

    fun getProfileCount(): Int

    fun setBusy(busy: Boolean)

    fun getCurrentTab(): String?

    fun showRequest(profile: Profile)

    fun showPhotoPrompt(profile: Profile)

    fun showNotice(notice: String)

    fun showLikeDialog(profile: Profile)

    fun showRejected(profile: Profile)

    fun showGiftDialog(profile: Profile)

    fun showStoryDialog(profile: Profile)

    fun showBlockDialog(profile: Profile)

    fun showReportDialog(profile: Profile)

    fun showPayment(profile: Profile)

    fun showShare(profile: Profile)
}
