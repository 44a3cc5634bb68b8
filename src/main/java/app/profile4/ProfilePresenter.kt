/*
 * Drives a user profile screen. It loads another user's profile through the remote source and
 * pushes each part to the MainView. It also sends likes, visits, blocks, requests and calls, and
 * reports each outcome to the view. Loaded results are kept in the user, like, block and photo
 * fields, which the UserDetailView getters and setters then read and write. All network work is
 * asynchronous, and every callback reaches the view through the nullable view field, so once
 * onDestroy clears it, later callbacks change nothing on screen. Until showInfo fills these
 * fields, the getters return whatever freshly built model objects hold.
 */
package app.profile4

import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Block
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.GiftUser
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Like
import com.belnevel.common.model.Photo
import com.belnevel.common.model.Profile
import com.belnevel.common.model.Story
import com.belnevel.common.model.User

import app.calls.CallCallback
import app.calls.CallCoinsRepository
import app.profile.MainView
import app.profile.UserDetailView
import app.profile2.ProfileDataCallback
import app.profile2.ProfileRepository

import app.base.ResultCallback2

class ProfilePresenter(
    private var view: MainView?,
    private val repository: ProfileRepository,
    private val session: CallCoinsRepository
) : UserDetailView {
    /** The remote source behind the repository: profile view, likes, visits and blocks. */
    private val remote: app.profile3.ProfileRepository
        get() = repository.userService.createRemoteUseCase() as app.profile3.ProfileRepository

    /**
     * These start as new model objects so the ?. setters below have a target before any load.
     * onDestroy sets them to null, after which setters do nothing and getters return null.
     */
    private var currentUser: User? = User()
    private var profileUser: User? = User()
    private var like: Like? = Like()
    private var block: Block? = Block()
    private var photo: Photo? = Photo()

    override fun getPhoto(): Photo? {
        return this.photo
    }

    /**
     * After showInfo this is true or false, because the load copies the flag with == true. It is
     * null after onDestroy, and before the first load it is whatever a fresh Block holds.
     */
    override fun isBlocked(): Boolean? {
        return block?.blockBlockedMe
    }

    override fun getUser(): User? {
        return this.profileUser
    }

    /**
     * Nulling the view makes callbacks still in flight from remote, repository or session calls
     * reach view?. with null and do nothing.
     */
    override fun onDestroy() {
        this.currentUser = null
        this.profileUser = null
        this.like = null
        this.block = null
        this.photo = null
        this.view = null
    }

    /**
     * Returns the blockBlocked flag, the same one setInteractive writes and each showInfo
     * overwrites.
     */
    override fun isLoggedIn(): Boolean? {
        return block?.blockBlocked
    }

    override fun getUserId(): String? {
        return currentUser?.userId
    }

    /**
     * Writes likeLiked on the held Like, which isPremium reads back. If showInfo received a null
     * like, or after onDestroy, the write is skipped.
     */
    override fun setProgressVisible(visible: Boolean) {
        like?.likeLiked = visible
    }

    /**
     * Returns the id of the profile loaded by showInfo, not the signed-in user, whose id getUserId
     * reads from refresh.
     */
    override fun getSessionId(): String? {
        return profileUser?.userId
    }

    /**
     * Fetches the signed-in user with the flag true and keeps it as currentUser for getUserId.
     * Errors and codes are ignored, so a failed fetch leaves the previous value in place.
     */
    override fun refresh() {
        this.repository.fetchUser(
            true,
            object : ResultCallback2<User> {
                override fun onSuccess(result: User) {
                    this@ProfilePresenter.currentUser = result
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

    /**
     * Returns photoImage, which showInfo sets to the loaded user's userThumb.
     */
    override fun getPhone(): String? {
        return photo?.photoImage
    }

    override fun isConnected(): Boolean {
        return session.hasCameraAudioPermission()
    }

    override fun isPremium(): Boolean? {
        return like?.likeLiked
    }

    /**
     * Leaves the screen through onBack only when the server answers true. A false answer or an
     * error code does nothing, while an error message is shown with showCode.
     */
    override fun showAlert(name: String, type: Int, text: String) {
        repository.sendRequest(
            name,
            type,
            text,
            object : ResultCallback2<Boolean> {
                override fun onSuccess(result: Boolean) {
                    if (result) {
                        this@ProfilePresenter.view?.onBack()
                    }
                }

                override fun onError(error: String) {
                    this@ProfilePresenter.view?.showCode(error)
                }

                override fun onErrorCode(code: Int) {
                }

                override fun onFinished() {
                }
            }
        )
    }

    /**
     * Delegates to the session's showLoading; no presenter state changes.
     */
    override fun release() {
        session.showLoading()
    }

    /**
     * Saves a like with the given target and value through remote. Inside the callback, result is
     * the Boolean answer and shadows the Int parameter of the same name. A false answer calls
     * dismissAll, error code 50 passes type and code to showSnack, and any other code is ignored.
     */
    override fun showCallDialog(
        photo: String,
        result: Int,
        type: String?,
        code: String?
    ) {
        remote.saveLike(
            photo,
            result,
            object : ResultCallback2<Boolean> {
                override fun onSuccess(result: Boolean) {
                    val isLoading = result
                    if (!isLoading) {
                        this@ProfilePresenter.view?.dismissAll()
                    }
                }

                override fun onError(error: String) {
                    this@ProfilePresenter.view?.showStatus2(error, false)
                }

                override fun onErrorCode(errorCode: Int) {
                    if (errorCode == 50) {
                        this@ProfilePresenter.view?.showSnack(type, code)
                    }
                }

                override fun onFinished() {
                }
            }
        )
    }

    /**
     * Records a visit with the given value. The no-op callback discards the outcome, so failures
     * are silent.
     */
    override fun showUserName(userImage: String?) {
        remote.saveVisit(
            userImage,
            ProfileNoOpCallback()
        )
    }

    /**
     * Writes blockBlocked, which isLoggedIn reads; the next showInfo overwrites it.
     */
    override fun setInteractive(visible: Boolean) {
        block?.blockBlocked = visible
    }

    /**
     * Saves the block state. ActionCallback keeps isBlock so it can choose the view update once
     * the server answers.
     */
    override fun showRating(userId: String?, isBlock: Int) {
        remote.saveBlock(
            userId,
            isBlock,
            ActionCallback(isBlock, this)
        )
    }

    /**
     * Loads call history for name, with null turned into an empty string. A connection is
     * forwarded to the view with io and historic placed before coin. A rejection with followResult
     * 100, callConfigCoinValue 30 and coinQt 10 calls showCounter(type, 30, 10), while
     * followResult 99 shows nothing.
     */
    override fun startCall(name: String?, type: String?) {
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
                    this@ProfilePresenter.view?.onCallConnected(
                        user,
                        config,
                        io,
                        historic,
                        coin,
                        call,
                        story
                    )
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
                        view?.showCounter(
                            type,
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


    /**
     * setVisible2(true) marks the load as running. onFinished resets it to false whether the load
     * succeeded or failed, and an error reaches showStatus2 with true.
     */
    override fun showInfo(userId: String?) {
        view?.setVisible2(true)
        remote.loadProfileView(
            userId,
            object : ProfileDataCallback {
                // The parameters like and block shadow the fields of the same name, so the fields
                // are reached through this@ProfilePresenter.
                override fun onLoaded(user: User, info: Profile?, photos: List<Photo>, stories: List<Story>, like: Like?, block: Block?, gifts: List<GiftUser>?) {
                    this@ProfilePresenter.view?.hideLoader()
                    this@ProfilePresenter.profileUser = user
                    val name = user.userName
                    val age = user.userAge
                    // The header is shown only when a name is present; age may still be null.
                    if (name != null) {
                        this@ProfilePresenter.view?.showTimer(name, age)
                    }
                    // The held photo is marked main and given the thumbnail, so getPhoto and
                    // getPhone return it after the load.
                    this@ProfilePresenter.photo?.photoMain = 1
                    this@ProfilePresenter.photo?.photoImage = user.userThumb
                    this@ProfilePresenter.view?.showAlert2(user.userThumb)
                    val verified = user.userVerified
                    this@ProfilePresenter.view?.setEnabled2(verified)
                    val online = user.userOnline
                    this@ProfilePresenter.view?.setFullscreen(online)
                    val city = user.userCity
                    val state = user.userState
                    val country = user.userCountry
                    this@ProfilePresenter.view?.showContact(city, state, country)
                    val userId = user.userId
                    val name2 = user.userName
                    val userThumb = user.userThumb
                    val age2 = user.userAge
                    val language = user.userLanguage
                    this@ProfilePresenter.view?.showFullProfile(userId, name2, userThumb, age2, language, verified, online)
                    val userId2 = user.userId
                    val name3 = user.userName
                    val userThumb2 = user.userThumb
                    val age3 = user.userAge
                    val language2 = user.userLanguage
                    val likeLiked = like?.likeLiked
                    // Replaces the held Like with the loaded one, which may be null. In that case
                    // isPremium returns null and setProgressVisible does nothing until the next
                    // load.
                    this@ProfilePresenter.like = like
                    this@ProfilePresenter.view?.showPopup(
                        userId2, name3, userThumb2, likeLiked
                    )
                    val userId3 = user.userId
                    val name4 = user.userName
                    val userThumb3 = user.userThumb
                    val age4 = user.userAge
                    val language3 = user.userLanguage
                    this@ProfilePresenter.view?.showPair(userId3, userThumb3)
                    // Without profile info, neither the attribute list nor the about text is
                    // shown.
                    if (info != null) {
                        // Builds one single-field Profile per attribute, with its id naming the
                        // field, so the view receives a list of only the attributes to display.
                        val profiles = ArrayList<Profile>()
                        val value = info.profileInterest
                        // Only -1 excludes a field and null passes. For example, profileInterest
                        // -1 is left out, while profileInterest null is added with a null value.
                        if (value == null || value != -1) {
                            val p = Profile()
                            p.id = "profileInterest"
                            p.profileInterest = info.profileInterest
                            profiles.add(p)
                        }
                        if (info.profileLookingFor == null || info.profileLookingFor != -1) {
                            val p = Profile()
                            p.id = "profileLookingFor"
                            p.profileLookingFor = info.profileLookingFor
                            profiles.add(p)
                        }
                        if (info.profileMaritalStatus == null || info.profileMaritalStatus != -1) {
                            val p = Profile()
                            p.id = "profileMaritalStatus"
                            p.profileMaritalStatus = info.profileMaritalStatus
                            profiles.add(p)
                        }
                        if (info.profileReligion == null || info.profileReligion != -1) {
                            val p = Profile()
                            p.id = "profileReligion"
                            p.profileReligion = info.profileReligion
                            profiles.add(p)
                        }
                        if (info.profileHeight == null || info.profileHeight != -1) {
                            val p = Profile()
                            p.id = "profileHeight"
                            p.profileHeight = info.profileHeight
                            profiles.add(p)
                        }
                        if (info.profileEducation == null || info.profileEducation != -1) {
                            val p = Profile()
                            p.id = "profileEducation"
                            p.profileEducation = info.profileEducation
                            profiles.add(p)
                        }
                        if (info.profileSmoker == null || info.profileSmoker != -1) {
                            val p = Profile()
                            p.id = "profileSmoker"
                            p.profileSmoker = info.profileSmoker
                            profiles.add(p)
                        }
                        if (info.profileSons == null || info.profileSons != -1) {
                            val p = Profile()
                            p.id = "profileSons"
                            p.profileSons = info.profileSons
                            profiles.add(p)
                        }
                        if (info.profileDrink == null || info.profileDrink != -1) {
                            val p = Profile()
                            p.id = "profileDrink"
                            p.profileDrink = info.profileDrink
                            profiles.add(p)
                        }
                        if (info.profilePhysicalYype == null || info.profilePhysicalYype != -1) {
                            val p = Profile()
                            p.id = "profilePhysicalYype"
                            p.profilePhysicalYype = info.profilePhysicalYype
                            profiles.add(p)
                        }
                        if (info.profilePets == null || info.profilePets != -1) {
                            val p = Profile()
                            p.id = "profilePets"
                            p.profilePets = info.profilePets
                            profiles.add(p)
                        }
                        // Text fields holding this marker are skipped
                        if (info.profileProfession != "@null@null@disabled") {
                            val p = Profile()
                            p.id = "profileProfession"
                            p.profileProfession = info.profileProfession
                            profiles.add(p)
                        }
                        // The about text is not added to the list. It is shown separately through
                        // showSnackbar, and only when it is not null.
                        if (info.profileAboutMe != "@null@null@disabled") {
                            val text = info.profileAboutMe
                            if (text != null) {
                                this@ProfilePresenter.view?.showSnackbar(text)
                            }
                        }
                        this@ProfilePresenter.view?.showProfiles2(profiles)
                    }
                    // Empty photo and story lists are not passed to the view at all.
                    if (photos.isNotEmpty()) {
                        this@ProfilePresenter.view?.showPhotos2(photos)
                    }
                    if (stories.isNotEmpty()) {
                        this@ProfilePresenter.view?.showStories(stories)
                    }
                    // The server flags are copied into the existing Block rather than replacing
                    // it. The == true check turns a null block or a null flag into false, so while
                    // the presenter is alive, isBlocked and isLoggedIn return true or false after
                    // a load.
                    this@ProfilePresenter.block?.blockBlocked = block?.blockBlocked == true
                    this@ProfilePresenter.block?.blockBlockedMe = block?.blockBlockedMe == true
                    this@ProfilePresenter.view?.clearAll()
                    // A null or empty gift list is not passed to the view.
                    if (gifts != null && gifts.isNotEmpty()) {
                        this@ProfilePresenter.view?.showGifts(gifts)
                    }
                }

                override fun onFinished() {
                    this@ProfilePresenter.view?.setVisible2(false)
                }

                override fun onError(error: String) {
                    this@ProfilePresenter.view?.showStatus2(error, true)
                }
            }
        )
    }

    /**
     * Discards every outcome. It is used for saveVisit, where nothing on screen depends on the
     * answer.
     */
    private class ProfileNoOpCallback : ResultCallback2<Boolean> {
        override fun onSuccess(result: Boolean) {
        }

        override fun onError(error: String) {
        }

        override fun onErrorCode(code: Int) {
        }

        override fun onFinished() {
        }
    }

    /**
     * Reads owner.view when each callback fires rather than when it is created, so after onDestroy
     * these callbacks have no effect.
     */
    private class ActionCallback(
        private val followResult: Int,
        private val owner: ProfilePresenter
    ) : ResultCallback2<Boolean> {
        override fun onSuccess(result: Boolean) {
            if (result) {
                // A true answer with isBlock 1 calls hideAll, and any other value, such as 0,
                // calls onRefresh. A false answer does nothing.
                if (followResult == 1) {
                    owner.view?.hideAll()
                } else {
                    owner.view?.onRefresh()
                }
            }
        }

        override fun onError(error: String) {
            owner.view?.showMessage3(error)
        }

        override fun onErrorCode(code: Int) {
        }

        /**
         * clearAll runs on every completion, after success or error.
         */
        override fun onFinished() {
            owner.view?.clearAll()
        }
    }
}
