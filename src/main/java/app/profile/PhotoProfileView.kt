/*
 * Extends BaseView2 with getters for account and selection state and callbacks that show, refresh
 * or remove profile, photo and location data. Every getter returns a nullable value, so callers
 * must handle absence.
 */
package app.profile

import com.belnevel.common.model.Location
import com.belnevel.common.model.Photo
import com.belnevel.common.model.Profile
import app.base.BaseView2

interface PhotoProfileView : BaseView2 {

    /**
     * userName and userAge are required, while the photo and the online flag may be null.
     */
    fun uploadPhoto(
        userName: String,
        userPhoto: String?,
        userAge: Int,
        online: Boolean?
    )

    fun getUserId(): String?

    fun getToken(): String?

    fun getEmail(): String?

    fun getCountry(): String?

    fun getName(): String?

    fun getAge(): Int?

    fun getSelectedPhoto(): Photo?

    fun showCover(cover: Photo?)

    fun deletePhoto(photo: Photo)

    /**
     * This is the only member that must return a non-null model, so an implementation always has
     * to produce a Profile.
     */
    fun findProfile(title: String, mainPhoto: String): Profile

    fun showUserName(place: String)

    fun showAvatar(birthday: String)

    fun showStatus(status: String)

    fun refresh()

    fun hideLoading()

    fun showLoading()

    fun onFinish()

    fun isOnline(): Boolean?

    fun isVerified(): Boolean?

    fun showLocation(location: Location)

    fun showProfile(profile: Profile)
}
