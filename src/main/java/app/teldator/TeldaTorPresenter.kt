/*
 * Drives a user list screen for video matching, holding a gender label, the matched users and a
 * CallConfig whose fields back the view's filter getters. hideEmptyState starts the load: the
 * profile repository fetches thumbs and the VideoCallStarter returns a config, gender and user
 * list that replace this state and update the view. showEmptyState and refreshList restore config
 * and label from the auth repository's cache, clear empties it, and onDestroy nulls state and view
 * so later callbacks do nothing.
 */
package app.teldator

import app.calls.CallCoinsRepository
import app.presenter.VideoCallPresenter
import app.userlist2.UserListListener
import app.userlist2.UserListView
import app.video.BooleanCallbackAdapter
import app.video.Callback
import app.video.CallSettingsHolder
import app.video.UserCallbackAdapter
import app.video.VideoCallFlow
import app.video.VideoCallStarter
import app.video.VideoCallTracker
import app.video2.VideoCacheRepository
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import com.belnevel.common.model.TeldaTorGender

class TeldaTorPresenter(
        private var view: UserListListener?,
        component: CallSettingsHolder,
        private val repository: CallCoinsRepository
) : UserListView {
    private val component: CallSettingsHolder = component
    private var genre: String? = null
    private var matchedUsers: List<User>? = ArrayList()
    /**
     * The women value starts at 10 and init sets the men value to 10; other fields keep the
     * CallConfig defaults.
     */
    private var callConfig: CallConfig? = CallConfig().apply { callConfigGenderWomenValue = 10 }
    private val tag: String = TeldaTorPresenter::class.java.simpleName

    init {
        callConfig?.callConfigGenderMenValue = 10
    }

    override fun setOnline(online: Boolean?) {
        // An online value of true loads the user from the auth repository, false or null from the
        // profile repository; only the thumbnail reaches the view and errors are ignored.
        val callback: Callback<User> = object : Callback<User> {
            override fun onSuccess(data: User) {
                view?.onFilterChanged(data.userThumb)
            }

            override fun onError(message: String) {}
            override fun onComplete() {}
        }
        ((if (online == true) component.settings.newAuthRepository() else component.settings.newProfileRepository()) as VideoCallTracker)
                .loadUser(UserCallbackAdapter(callback) as Callback<User>)
    }

    override fun getUsers(): List<User>? {
        return matchedUsers
    }

    override fun isLoading(): Boolean {
        return repository.hasCameraAudioPermission()
    }

    /**
     * Each filter getter reads a config field: age min the both value, age max the women value,
     * distance the men value, and online, verified and photo-only the both, men and women enabled
     * flags; all return null after onDestroy.
     */
    override fun getAgeMin(): Int? {
        return callConfig?.callConfigGenderBothValue
    }

    override fun getAgeMax(): Int? {
        return callConfig?.callConfigGenderWomenValue
    }

    override fun getDistance(): Int? {
        return callConfig?.callConfigGenderMenValue
    }

    override fun getOnline(): Boolean? {
        return callConfig?.callConfigGenderBothIsEnabled
    }

    override fun getVerified(): Boolean? {
        return callConfig?.callConfigGenderMenIsEnabled
    }

    override fun getPhotoOnly(): Boolean? {
        return callConfig?.callConfigGenderWomenIsEnabled
    }

    override fun getSearchText(): String? {
        return genre
    }

    override fun hideEmptyState() {
        (component.settings.newProfileRepository() as VideoCallPresenter).fetchVideoThumbs(VideoCallStarter(component.settings.newAuthRepository() as VideoCallTracker, object : VideoCallFlow {
            override fun startCall(user: User, story: Story?, coin: Coin?, video: MutableList<User?>?, gender: TeldaTorGender, config: CallConfig?) {
                callConfig = config
                // A null config counts as not online, so loading is set to false.
                if (config?.callConfigVideoOnlineIsUser != true) {
                    view?.onLoadingChanged(false)
                } else {
                    view?.onLoadingChanged(true)
                }
                // Gender codes other than 0, 1 and 2 leave the search label unchanged.
                when (gender.vrandomGender) {
                    0 -> view?.onSearchChanged("BOTH")
                    1 -> view?.onSearchChanged("MEN")
                    2 -> view?.onSearchChanged("WOMEN")
                }
                view?.onRefresh()
                val list = video as ArrayList<User>
                // Two or more users replace matchedUsers and go to the view; exactly one clears
                // matchedUsers and sends that user's thumbnail, when present, to onError; an empty
                // list changes nothing.
                if (!list.isEmpty() && list.size > 1) {
                    matchedUsers = ArrayList()
                    matchedUsers = list
                    view?.onUsersLoaded(list)
                } else if (!list.isEmpty() && list.size == 1) {
                    matchedUsers = null
                    val userThumb = list[0].userThumb
                    if (userThumb != null) {
                        view?.onError(userThumb)
                    }
                }
            }

            override fun onError(message: String) {}
            override fun onComplete() {}
        }))
    }

    override fun setAgeMin(age: Int) {
        // Values other than 0, 1 and 2 leave genre as it was, yet the gender update is still sent
        // with the raw value.
        if (age == 0) {
            genre = "BOTH"
        } else if (age == 1) {
            genre = "MEN"
        } else if (age == 2) {
            genre = "WOMEN"
        }
        (component.settings.newProfileRepository() as VideoCallPresenter).updateGender(age, SilentBooleanCallback())
    }

    /** No-op callback used when the caller does not need to observe the result of updateVideoGender. */
    private class SilentBooleanCallback : Callback<Boolean> {
        override fun onSuccess(data: Boolean) {}
        override fun onError(message: String) {}
        override fun onComplete() {}
    }

    override fun showLoading() {
        repository.showLoading()
    }

    override fun showEmptyState() {
        val cache = component.settings.newAuthRepository() as VideoCacheRepository
        // The config is looked up by the cached user id; with no entry, neither callConfig nor the
        // loading state changes.
        val cacheForUser = cache.callConfigCache[cache.cacheLocal.userId]
        cacheForUser?.let { call ->
            callConfig = call
            if (!call.callConfigVideoOnlineIsUser) {
                view?.onLoadingChanged(false)
            } else {
                view?.onLoadingChanged(true)
            }
        }
    }

    override fun clear() {
        // Each cache is reached through its own newAuthRepository call; both the config map and
        // the thumbs map are emptied.
        val cache1 = component.settings.newAuthRepository() as VideoCacheRepository
        cache1.callConfigCache.clear()
        val cache2 = component.settings.newAuthRepository() as VideoCacheRepository
        cache2.usersThumbsCache.clear()
    }

    override fun refreshList() {
        val cache = component.settings.newAuthRepository() as VideoCacheRepository
        cache.cacheLocal.match?.let { search ->
            genre = search
            view?.onSearchChanged(search)
        }
    }

    override fun setSearchText(text: String?) {
        val cache = component.settings.newAuthRepository() as VideoCacheRepository
        // Stored in the local cache only; genre, which getSearchText returns, is not changed here.
        cache.cacheLocal.putString("logged_in_which_genre_to_search", text)
    }

    override fun onDestroy() {
        matchedUsers = null
        callConfig = null
        view = null
    }
}
