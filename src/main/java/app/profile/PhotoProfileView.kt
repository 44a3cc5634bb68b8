package app.profile

import com.belnevel.common.model.Location
import com.belnevel.common.model.Photo
import com.belnevel.common.model.Profile
import app.base.BaseView2

interface PhotoProfileView : BaseView2 {

    /**
     * online may be null; name, photo and age are always given.
     */
    fun showProfileInfo(
        userName: String,
        userPhoto: String,
        userAge: Int,
        online: Boolean?
    )

    fun getUser(): String?

    fun getToken(): String?

    fun getCity(): String?

    fun getCountry(): String?

    fun getName(): String?

    fun getAge(): Int?

    fun getPhoto(): Photo?

    fun addPhoto(photo: Photo)

    fun removePhoto(photo: Photo)

    /**
     * Builds a Profile from one name and value pair, and never returns null.
     */
    fun buildProfile(name: String, value: String): Profile

    fun showPhoto(url: String)

    fun showCover(url: String)

    fun showStatus(status: String)

    fun refresh()

    fun reload()

    fun reset()

    fun close()

    fun isOnline(): Boolean?

    fun isVerified(): Boolean?

    fun loadLocation(location: Location)

    fun showProfile(profile: Profile)
}
