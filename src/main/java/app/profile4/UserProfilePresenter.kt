/*
 * Drives the profile screen: each action builds an anonymous ResultCallback2 or ProfileCallback,
 * wraps it in a profile2 adapter and hands it to the remote use case cast to the profile3
 * repository, or to the local use case cast to ProfileCacheSource for photos. Results reach the
 * screen through the nullable view, so once onDestroy sets it to null no later callback shows
 * anything. The user and photo fields are the shared state: bindUser refills both from a loaded
 * User, and the getters and showCover read or replace them. Several actions switch a refreshing or
 * busy indicator on at the start and off in onFinished.
 */
package app.profile4

import app.profile.PhotoProfileView
import app.profile.PhotosView
import app.profile2.BooleanResultAdapter
import app.profile2.LocationListAdapter
import app.profile2.LikeResultCallback
import app.profile2.MatchResultCallback
import app.profile2.PhotoListAdapter
import app.profile2.PhotoResultAdapter
import app.profile2.ProfileCallback
import app.profile2.ProfileCallbackDelegate
import app.profile2.ProfileRepository
import app.profile2.SaveResultCallback
import app.base.ResultCallback2
import com.belnevel.common.model.Location
import com.belnevel.common.model.Photo
import com.belnevel.common.model.Profile
import com.belnevel.common.model.User
import profilecache.ProfileCacheSource
import app.profile3.ProfileRepository as ProfileRemoteSource

class UserProfilePresenter(var view: PhotosView?, private val repository: ProfileRepository) : PhotoProfileView {
    private val tag: String = UserProfilePresenter::class.java.simpleName
    /**
     * Starts as an empty User, so the getters return that object's values rather than null until
     * bindUser stores a loaded one; only onDestroy makes it null.
     */
    private var user: User? = User()
    /**
     * Cover photo shared by showCover, getSelectedPhoto and getCountry; bindUser rewrites its
     * photoMain and image in place, so a Photo passed to showCover is changed as well.
     */
    private var photo: Photo? = Photo()

    /**
     * Every shown caller passes this presenter as target. If photo is null, both assignments are
     * skipped and deletePhoto receives null; otherwise the held photo becomes main (photoMain 1)
     * with the user's thumbnail before it is passed on.
     */
    private fun bindUser(target: UserProfilePresenter, newUser: User) {
        val presenter = target
        presenter.user = newUser
        presenter.view?.showReport(newUser.userName, newUser.userAge, newUser.userCity, newUser.userState, newUser.userCountry)
        presenter.photo?.photoMain = 1
        presenter.photo?.photoImage = newUser.userThumb
        presenter.view?.deletePhoto(presenter.photo)
    }

    override fun showUserName(place: String) {
        view?.setRefreshing(true)
        val callback: ResultCallback2<Any?> = object : ResultCallback2<Any?> {
            override fun onFinished() {
                view?.setRefreshing(false)
            }

            override fun onError(message: String) {
                view?.showMessage(message)
            }

            override fun onSuccess(data: Any?) {
                val list = data as List<Location>
                // An empty result leaves the locations already on screen untouched.
                if (list.isNotEmpty()) {
                    view?.showLocations(list)
                }
            }
        }
        // The cast throws ClassCastException if the remote use case is not the profile3
        // ProfileRepository; every remote call in this class relies on the same cast.
        val loader = repository.userService.createRemoteUseCase()
        val adapter = LocationListAdapter(callback)
        (loader as ProfileRemoteSource).fetchLocationsByPlace(place, adapter)
    }

    /**
     * The dialog closes only when the save reports true; false leaves it open. After a save the
     * user is read again from the server, so the new age shows.
     */
    override fun showAvatar(birthday: String) {
        val callback: ResultCallback2<Any?> = object : ResultCallback2<Any?> {
            override fun onError(message: String) {
                view?.showMessage(message)
            }

            override fun onSuccess(data: Any?) {
                if (data as Boolean) {
                    view?.hideDialog()
                    repository.fetchUser(false, object : ResultCallback2<Any?> {
                        override fun onSuccess(data: Any?) {
                            // bindUser also resets the held photo to the reloaded user's
                            // thumbnail, not only the age.
                            bindUser(this@UserProfilePresenter, data as User)
                        }

                        override fun onError(message: String) {
                            view?.showMessage(message)
                        }
                    })
                }
            }
        }
        val loader = repository.userService.createRemoteUseCase()
        val adapter = LikeResultCallback(callback)
        (loader as ProfileRemoteSource).saveBirthday(birthday, adapter)
    }

    override fun deletePhoto(photo: Photo) {

        // The view changes before the server answers: a photo whose photoMain is not 1 is added at
        // once, and one with photoMain 1 is removed.
        if (photo.photoMain != 1) {
            view?.addPhoto(photo)
        } else {
            view?.removePhoto(photo)
        }
        // Records which change was made so revert can undo it, e.g. photoMain 0 gives added true,
        // and a failure then calls removePhoto.
        val added = photo.photoMain != 1

        val callback: ResultCallback2<Any?> = object : ResultCallback2<Any?> {
            private fun revert() {
                if (added) view?.removePhoto(photo) else view?.addPhoto(photo)
            }

            override fun onError(message: String) {
                view?.showMessage(message)
                revert()
            }

            override fun onSuccess(data: Any?) {
                // true keeps the change already made on screen; false undoes it, as onError also
                // does after showing the message.
                if (data as Boolean) {
                } else {
                    revert()
                }
            }
        }
        val loader = repository.userService.createRemoteUseCase()
        val adapter = BooleanResultAdapter(callback)
        (loader as ProfileRemoteSource).deletePhoto(photo, adapter)
    }

    override fun hideLoading() {
        val callback: ResultCallback2<Any?> = object : ResultCallback2<Any?> {
            override fun onError(message: String) {
                view?.showMessage(message)
            }

            override fun onSuccess(data: Any?) {
                val list = data as List<Photo>
                view?.setPhotos(list)
            }
        }
        // Photos come from the local use case cast to ProfileCacheSource, not from the server; the
        // list goes to setPhotos as it is, even when empty.
        val cache = repository.userService.createLocalUseCase()
        val adapter = PhotoListAdapter(callback)
        (cache as ProfileCacheSource).fetchPhotos("", adapter)
    }

    override fun showLoading() {
        repository.userService.createRemoteUseCase()
    }

    override fun uploadPhoto(profiles: String, photoImage: String?, mainPhoto: Int, showBadges: Boolean?) {

        // The three badges are shown before the null check, so they appear even when photoImage is
        // null and nothing is uploaded.
        view?.showBadge(25)
        view?.showBadge(50)
        view?.showBadge(75)

        if (photoImage == null) {
            return
        }

        // mainPhoto becomes the callback's uploadMode, so code 1000 shows the photo grid only when
        // it is 1; showBadges becomes setAsMain, which is passed on to updateStatus.
        val uploadCallback: ResultCallback2<Any?> = PhotoUploadCallback(this@UserProfilePresenter, mainPhoto, photoImage, showBadges)
        val loader = repository.userService.createRemoteUseCase()
        val adapter = PhotoResultAdapter(uploadCallback)
        (loader as ProfileRemoteSource).savePhoto(profiles, photoImage, null, mainPhoto, adapter)
    }

    override fun findProfile(title: String, mainPhoto: String): Profile {
        val profile = Profile()
        // This fixed id is what showProfile tests to show the text as a toast instead of a card.
        profile.id = "profileAboutMe"
        profile.title = title
        profile.profileAboutMe = mainPhoto
        return profile
    }

    override fun onFinish() {
        // Cleared in the callback's onFinished.
        view?.setBusy(true)
        val callback = object : ProfileCallback {

            // Adds an entry to the list that carries only the field named by id
            private fun addProfile(profiles: ArrayList<Profile>, value: Any?, id: String) {
                // The id selects the single field that receives value; an id missing from the when
                // yields a Profile with only its id set, and a value of the wrong type throws on
                // the cast.
                val profile = Profile()
                profile.id = id
                when (id) {
                    "profileInterest" -> profile.profileInterest = value as Int?
                    "profileLookingFor" -> profile.profileLookingFor = value as Int?
                    "profileMaritalStatus" -> profile.profileMaritalStatus = value as Int?
                    "profileReligion" -> profile.profileReligion = value as Int?
                    "profileHeight" -> profile.profileHeight = value as Int?
                    "profileEducation" -> profile.profileEducation = value as Int?
                    "profileSmoker" -> profile.profileSmoker = value as Int?
                    "profileSons" -> profile.profileSons = value as Int?
                    "profileDrink" -> profile.profileDrink = value as Int?
                    "profilePhysicalYype" -> profile.profilePhysicalYype = value as Int?
                    "profilePets" -> profile.profilePets = value as Int?
                    "profileProfession" -> profile.profileProfession = value as String?
                }
                profiles.add(profile)
            }

            override fun onLoaded(user: User, profile: Profile?, list: List<Photo>) {
                // bindUser runs first, so the report and the main photo update even when profile
                // is null.
                bindUser(this@UserProfilePresenter, user)
                if (profile != null) {

                    // Fields equal to -1 are left out of the list
                    val profiles = arrayListOf<Profile>()
                    // Entries are added in the fixed order below, each holding one field, e.g.
                    // profileInterest 2 and profileHeight -1 give one entry with id
                    // profileInterest and value 2; a field holding null is not -1, so it is still
                    // added.
                    if (profile.profileInterest != -1) {
                        addProfile(profiles, profile.profileInterest, "profileInterest")
                    }

                    if (profile.profileLookingFor != -1) {
                        addProfile(profiles, profile.profileLookingFor, "profileLookingFor")
                    }

                    if (profile.profileMaritalStatus != -1) {
                        addProfile(profiles, profile.profileMaritalStatus, "profileMaritalStatus")
                    }

                    if (profile.profileReligion != -1) {
                        addProfile(profiles, profile.profileReligion, "profileReligion")
                    }

                    if (profile.profileHeight != -1) {
                        addProfile(profiles, profile.profileHeight, "profileHeight")
                    }

                    if (profile.profileEducation != -1) {
                        addProfile(profiles, profile.profileEducation, "profileEducation")
                    }

                    if (profile.profileSmoker != -1) {
                        addProfile(profiles, profile.profileSmoker, "profileSmoker")
                    }

                    if (profile.profileSons != -1) {
                        addProfile(profiles, profile.profileSons, "profileSons")
                    }

                    if (profile.profileDrink != -1) {
                        addProfile(profiles, profile.profileDrink, "profileDrink")
                    }

                    if (profile.profilePhysicalYype != -1) {
                        addProfile(profiles, profile.profilePhysicalYype, "profilePhysicalYype")
                    }

                    if (profile.profilePets != -1) {
                        addProfile(profiles, profile.profilePets, "profilePets")
                    }

                    // Text fields equal to the disabled marker are skipped
                    if (profile.profileProfession != "@null@null@disabled") {
                        addProfile(profiles, profile.profileProfession, "profileProfession")
                    }

                    // The about-me text goes to a toast rather than into the list.
                    if (profile.profileAboutMe != "@null@null@disabled") {
                        view?.showToast(profile.profileAboutMe)
                    }
                    view?.showProfiles(profiles)
                }

                // Photos are shown whether or not a profile was loaded.
                view?.showPhotos(list)

            }

            override fun onFinished() {
                view?.setBusy(false)
            }

            override fun onError(message: String) {
                view?.showMessage(message)
            }
        }
        val loader = repository.userService.createRemoteUseCase()
        val delegate = ProfileCallbackDelegate(callback)
        (loader as ProfileRemoteSource).loadEditProfile(delegate)

    }

    override fun onDestroy() {
        // With view null, pending callbacks show nothing, and the getters return null from here
        // on.
        user = null
        photo = null
        view = null
    }

    override fun showLocation(location: Location) {
        view?.setRefreshing(true)
        val callback = object : ResultCallback2<Any?> {
            override fun onFinished() {
                view?.setRefreshing(false)
            }

            override fun onError(message: String) {
                view?.showMessage(message)
            }

            override fun onSuccess(data: Any?) {
                if (data as Boolean) {
                    // The place shown comes from the location argument, not from the response, and
                    // only when the save reports true.
                    view?.showDetails(location.city, location.state, location.country)
                }
            }
        }
        val loader = repository.userService.createRemoteUseCase()
        val adapter = MatchResultCallback(callback)
        (loader as ProfileRemoteSource).saveLocation(location, adapter)
    }

    override fun showStatus(name: String) {
        view?.setRefreshing(true)
        val callback = object : ResultCallback2<Any?> {
            override fun onFinished() {
                view?.setRefreshing(false)
            }

            override fun onError(message: String) {
                view?.showMessage(message)
            }

            override fun onSuccess(data: Any?) {
                if (data as Boolean) {
                    // The warning uses the name argument, shown only when the save reports true.
                    view?.showWarning(name)
                }
            }
        }
        val loader = repository.userService.createRemoteUseCase()
        val adapter = SaveResultCallback(callback)
        (loader as ProfileRemoteSource).saveName(name, adapter)
    }

    override fun showProfile(photo: Profile) {
        // Entries built by findProfile carry id profileAboutMe and are shown as a toast, which is
        // skipped when the text is null; every other id opens a card.
        if (photo.id == "profileAboutMe") {
            photo.profileAboutMe?.let { view?.showToast(it) }
        } else {
            view?.showProfileCard(photo)
        }
    }

    override fun getSelectedPhoto(): Photo? {
        // Returns the same object that bindUser mutates, so a caller holding it sees later
        // changes.
        return photo
    }

    override fun isOnline(): Boolean? {
        return user?.userOnline
    }

    override fun getUserId(): String? {
        return user?.userId
    }

    override fun refresh() {
        val repo = repository
        // Passes true where showAvatar passes false, and binds the result the same way.
        repo.fetchUser(true, object : ResultCallback2<Any?> {
            override fun onSuccess(data: Any?) {
                val user = data as User
                bindUser(this@UserProfilePresenter, user)
            }

            override fun onError(message: String) {

            }
        })
    }

    override fun getToken(): String? {
        // The same thumbnail that bindUser copies into the held photo.
        return user?.userThumb
    }

    override fun getEmail(): String? {
        return user?.userLanguage
    }

    override fun isVerified(): Boolean? {
        return user?.userVerified
    }
    override fun getAge(): Int? {
        return user?.userAge
    }

    override fun showCover(cover: Photo?) {
        photo = cover
    }

    override fun getName(): String? {
        return user?.userName
    }

    override fun getCountry(): String? {
        // Reads the held photo's image, not a field of user.
        return photo?.photoImage
    }
}
