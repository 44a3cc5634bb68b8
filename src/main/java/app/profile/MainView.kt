package app.profile

import com.belnevel.common.model.GiftUser
import com.belnevel.common.model.Photo
import com.belnevel.common.model.Profile
import com.belnevel.common.model.Story
import uf.Presenter

/**
 * Extends Presenter of UserDetailView, not BaseView2.
 */
interface MainView : Presenter<UserDetailView> {

    fun showContact(year: String, subtitle: String, title: String)

    fun showPair(message: String, style: String)

    /**
     * Every argument is required, deviceId and both flags included.
     */
    fun showProfile2(userId: String, userName: String, userPhoto: String, userAge: Int, deviceId: String, fullscreen: Boolean, isPremium: Boolean)

    /**
     * missedRequests comes as text, while the other two counts are nullable Ints.
     */
    fun showCounter(missedRequests: String, rejectedRequests: Int?, unpublishedCount: Int?)

    fun setFullscreen(fullscreen: Boolean)

    fun showSnack(positive: String, negative: String)

    /**
     * visible may be null; the three texts are required.
     */
    fun showPopup(positive: String, negative: String, message: String, visible: Boolean?)

    fun showStatus2(message: String, visible: Boolean?)

    fun showTimer(message: String, minutes: Int)

    fun showAlert2(message: String)

    fun showMessage3(message: String)

    fun hideLoader()

    fun clearAll()

    fun dismissAll()

    fun onRefresh()

    fun showSnackbar(message: String)

    fun showCode(code: String)

    fun setEnabled2(visible: Boolean)

    fun onBack()

    fun setVisible(isVisible: Boolean)

    fun hideAll()

    fun showPhotos(photos: List<Photo>)

    fun showStories(stories: List<Story>)

    fun showGifts(gifts: List<GiftUser>)

    fun showProfiles(profiles: List<Profile>)
}
