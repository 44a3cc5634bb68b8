/*
 * Lets the user edit one profile field, picked by profile.id, and save it remotely. showSuccess
 * passes the profile to a view method chosen by that id. dismiss reads the view's current choice,
 * which is either the getProfileCount index or the getCurrentTab value, turns it into the field's
 * stored value and calls saveProfile. saveProfile marks the view busy, sends the profile through
 * the remote use case and reports the outcome back to the view. onDestroy drops the view, so every
 * later view?. call does nothing.
 */
package app.profile4

import app.profile.ConfirmView
import app.profile.ProfileView
import app.profile2.DeleteResultCallback
import app.profile2.ProfileRepository
import com.belnevel.common.model.Profile
import app.base.ResultCallback2

/**
 * dismiss changes fields on the held Profile in place before saving, so any code holding the same
 * instance sees the new values.
 */
class ProfileEditPresenter(
    var profile: Profile,
    var view: ProfileView?,
    val repository: ProfileRepository
) : ConfirmView {

    override fun showSuccess() {
        // The when has no else branch, so an id that is not listed makes no view call.
        when (profile.id) {
            "profileAboutMe" -> view?.showPayment(profile)
            "profileInterest" -> view?.showShare(profile)
            "profileLookingFor" -> view?.showBlockDialog(profile)
            "profileSmoker" -> view?.showFavorite(profile)
            "profileMaritalStatus" -> view?.showRequest(profile)
            "profileReligion" -> view?.showRejected(profile)
            "profileHeight" -> view?.showReportDialog(profile)
            "profileEducation" -> view?.showLikeDialog(profile)
            "profileSons" -> view?.showMatch(profile)
            "profileDrink" -> view?.showStoryDialog(profile)
            "profilePhysicalYype" -> view?.showGiftDialog(profile)
            "profilePets" -> view?.showPhotoPrompt(profile)
            "profileProfession" -> view?.showBoost(profile)
        }
    }

    override fun dismiss() {
        // AboutMe and Profession store the getCurrentTab value as is, with no index conversion.
        if (profile.id == "profileAboutMe") {
            profile.profileAboutMe = view?.getCurrentTab()
            saveProfile(profile)
        }

        if (profile.id == "profileLookingFor") {
            // Selected option index maps to the stored looking-for code
            if (view?.getProfileCount() == 0) {
                profile.profileLookingFor = 4
            } else if(view?.getProfileCount() == 1) {
                profile.profileLookingFor = 2
            }else if(view?.getProfileCount() == 2){
                profile.profileLookingFor = 5
            }
            // Any other count, or a null view, leaves profileLookingFor unchanged, but the profile
            // is still saved.
            saveProfile(profile)
        }
        if (profile.id == "profileInterest") {
            // The index is zero-based, so adding 1 makes stored codes start at 1: index 0 stores 1
            // and index 3 stores 4. With a null view the ?. chain stores null.
            profile.profileInterest = view?.getProfileCount()?.plus(1)
            saveProfile(profile)
        }

        if (profile.id == "profileSmoker") {
            profile.profileSmoker = view?.getProfileCount()?.plus(1)
            saveProfile(profile)
        }

        if (profile.id == "profileMaritalStatus") {
            profile.profileMaritalStatus = view?.getProfileCount()?.plus(1)
            saveProfile(profile)
        }

        if (profile.id == "profileReligion") {
            profile.profileReligion = view?.getProfileCount()?.plus(1)
            saveProfile(profile)
        }

        // For example, index 0 stores 100 and index 70 stores 170.
        if (profile.id == "profileHeight") {
            // Height values start at 100
            profile.profileHeight = view?.getProfileCount()?.plus(100)
            saveProfile(profile)
        }

        if (profile.id == "profileEducation") {
            profile.profileEducation = view?.getProfileCount()?.plus(1)
            saveProfile(profile)
        }

        if (profile.id == "profileSons") {
            profile.profileSons = view?.getProfileCount()?.plus(1)
            saveProfile(profile)
        }

        if (profile.id == "profileDrink") {
            profile.profileDrink = view?.getProfileCount()?.plus(1)
            saveProfile(profile)
        }

        if (profile.id == "profilePhysicalYype") {
            profile.profilePhysicalYype = view?.getProfileCount()?.plus(1)
            saveProfile(profile)
        }

        if (profile.id == "profilePets") {
            profile.profilePets = view?.getProfileCount()?.plus(1)
            saveProfile(profile)
        }

        if (profile.id == "profileProfession") {
            profile.profileProfession = view?.getCurrentTab()
            saveProfile(profile)
        }
    }

    fun saveProfile(profile: Profile) {
        // Busy is set before the request, and onComplete clears it.
        view?.setBusy(true)
        (repository.userService.createRemoteUseCase() as app.profile3.ProfileRepository).saveProfile(profile, DeleteResultCallback(object : ResultCallback2<Any?> {
            override fun onSuccess(data: Any?) {
                // Success hands the same, already-changed profile instance to the view.
                view?.showVisit(profile)
            }

            override fun onComplete() {
                view?.setBusy(false)
            }

            override fun onError(message: String) {
                view?.showNotice(message)
            }

            // Result codes are ignored here.
            override fun onResultCode(code: Int) {}
        }))
    }

    override fun getHint(): String? {
        // Can be null if the profile has no title.
        return profile.title
    }

    override fun onDestroy() {
        // After this, pending save callbacks still run but reach no view.
        this.view = null
    }
}
