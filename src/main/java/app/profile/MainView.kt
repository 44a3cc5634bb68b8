/*
 * Declares, as a Presenter typed on UserDetailView, the callbacks a screen implements to show
 * profile data, counters, popups, messages, timers and model lists, and to report call connection
 * results. Its list parameters are all non-null, while most single values may be null.
 */
package app.profile

import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.GiftUser
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Photo
import com.belnevel.common.model.Profile
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import uf.Presenter

interface MainView : Presenter<UserDetailView> {

    fun showContact(city: String?, state: String?, country: String?)

    fun showPair(userId: String?, userThumb: String?)

    /**
     * userAge, verified and online are non-null here, in the same order as the user fields
     * HistoricAdapter passes to onItemClick.
     */
    fun showFullProfile(userId: String?, userName: String?, userThumb: String?, userAge: Int, userLanguage: String?, verified: Boolean, online: Boolean)

    /**
     * The user's name, the call's cost and the coins held; the two counts are nullable Ints.
     */
    fun showCounter(name: String?, callCost: Int?, coins: Int?)

    fun setFullscreen(fullscreen: Boolean)

    fun showSnack(positive: String?, negative: String?)

    /**
     * liked may be null.
     */
    fun showPopup(userId: String?, userName: String?, userThumb: String?, liked: Boolean?)

    /**
     * visible is a Boolean?, so null is a third state beside shown and hidden.
     */
    fun showStatus2(message: String, visible: Boolean?)

    fun showTimer(message: String, minutes: Int)

    fun showAlert2(message: String?)

    fun showMessage3(message: String)

    fun hideLoader()

    fun clearAll()

    fun dismissAll()

    fun onRefresh()

    fun showSnackbar(message: String)

    fun showCode(code: String)

    fun setEnabled2(visible: Boolean)

    fun onBack()

    fun setVisible2(isVisible: Boolean)

    fun hideAll()

    fun showPhotos2(photos: List<Photo>)

    fun showStories(stories: List<Story>)

    fun showGifts(gifts: List<GiftUser>)

    fun showProfiles2(profiles: List<Profile>)

    /**
     * The signature matches FormView.onCallConnected, so a class implementing both interfaces
     * satisfies both with one override.
     */
    fun onCallConnected(user: User?, config: CallConfig?, agoraIo: AgoraIo?, historic: Historic?, coin: Coin?, call: Call?, story: Story?)

    fun onCallError(message: String)
}
