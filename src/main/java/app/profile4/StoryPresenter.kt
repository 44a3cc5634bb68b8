/*
 * Backs a story screen. The caller supplies the story and its owner through showStory and
 * showUser, and the presenter hands their fields to the FormView. It also sends requests and
 * starts calls through the session. State lives in three fields that the getters read, and
 * onDestroy clears them along with the view so late callbacks do nothing. getUserId returns the
 * server's signed-in user only after refresh has succeeded.
 */
package app.profile4

import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Story
import com.belnevel.common.model.User

import app.calls.CallCallback
import app.calls.CallCoinsRepository
import app.profile.FormView
import app.profile.StoryView
import app.profile2.ProfileRepository

import app.base.ResultCallback2

class StoryPresenter(
    private var view: FormView?,
    private val repository: ProfileRepository,
    private val session: CallCoinsRepository
) : StoryView {
    /**
     * These start as empty objects. showUser and showStory replace them, possibly with null, after
     * which the matching getters return null.
     */
    private var currentUser: User? = User()
    private var profileUser: User? = User()
    private var story: Story? = Story()

    /**
     * Returns the owner's userThumb, as set by showUser.
     */
    override fun getFullName(): String? {
        return profileUser?.userThumb
    }

    override fun showStory(story: Story?) {
        this.story = story
    }

    override fun onDestroy() {
        this.currentUser = null
        this.profileUser = null
        this.story = null
        this.view = null
    }

    override fun getToken(): String? {
        return profileUser?.userId
    }

    override fun getTitle(): String? {
        return story?.storyVideo
    }

    override fun isConnected(): Boolean {
        return session.hasCameraAudioPermission()
    }

    /**
     * Passes the owner's fields and the story image to showCreate. Any of these is null when
     * showUser or showStory received null.
     */
    override fun hideStory() {
        view?.showCreate(
            profileUser?.userId,
            profileUser?.userName,
            profileUser?.userThumb,
            profileUser?.userAge,
            profileUser?.userLanguage,
            profileUser?.userVerified,
            profileUser?.userOnline,
            story?.storyImage
        )
    }

    override fun getUserId(): String? {
        return currentUser?.userId
    }

    /**
     * Stores the fetched signed-in user for getUserId. Errors are ignored, so a failed fetch keeps
     * the previous value.
     */
    override fun refresh() {
        repository.fetchUser(
            true,
            object : ResultCallback2<User> {
                override fun onSuccess(result: User) {
                    this@StoryPresenter.currentUser = result
                }

                override fun onError(error: String) {
                }

                override fun onErrorCode(code: Int) {
                }

                override fun onFinished() {
                }
            }
        )
    }

    override fun release() {
        session.showLoading()
    }

    /**
     * Sends the request with its outcome discarded by StoryNoOpCallback, so the view never learns
     * whether it succeeded.
     */
    override fun showAlert3(userId: String, type: Int, text: String) {
        repository.sendRequest(
            userId,
            type,
            text,
            StoryNoOpCallback()
        )
    }

    /**
     * A null name becomes an empty string, and connections are forwarded to the view. Only
     * followResult 100 shows showCounter2 with result, the configured coin value and the coin
     * quantity.
     */
    override fun startCall(name: String?, result: String?) {
        session.loadHistory(
            name.orEmpty(),
            object : CallCallback {
                override fun onCallConnected(
                    user: User?,
                    config: CallConfig?,
                    coin: Coin?,
                    io: AgoraIo?,
                    historic: Historic?,
                    call: Call?,
                    story: Story?
                ) {
                    this@StoryPresenter.view?.onCallConnected(user, config, io, historic, coin, call, story)
                }

                override fun onError(error: String) {
                    view?.onCallError(error)
                }

                override fun onCallRejected(
                    followResult: Int,
                    config: CallConfig?,
                    coin: Coin?
                ) {
                    if (followResult == 100) {
                        view?.showCounter2(
                            result,
                            config?.callConfigCoinValue,
                            coin?.coinQt
                        )
                    }
                }

                override fun onFinished() {
                }
            }
        )
    }

    override fun showUser(user: User?) {
        this.profileUser = user
    }

    private class StoryNoOpCallback : ResultCallback2<Boolean> {
        override fun onSuccess(result: Boolean) {
        }

        override fun onError(error: String) {
        }

        override fun onErrorCode(code: Int) {
        }

        override fun onFinished() {
        }
    }
}
