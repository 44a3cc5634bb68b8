/*
 * Sends the signed-in user's profile requests to the server through Retrofit and reports each
 * outcome to a callback supplied by the caller. Each public method follows the same path: it
 * builds a request, mostly a HashMap keyed by server field names with user_id taken from
 * profileCache. It then casts the object from l_2.N().b() to ApiService, calls one endpoint with
 * getAuthToken(), and enqueues the call. A 2xx body is unpacked into callback calls that end with
 * onFinished. An error body goes to the inherited handleError, whose lambda either runs the same
 * method again with the same arguments or wraps them in an action object for withVerification. The
 * only fields are the cache and a log tag, so each call carries its own arguments through its
 * closures.
 */
package app.profile3

import androidx.activity.l_2
import app.base.BaseCoinRepository
import app.base.LocalCache
import app.base.ResultCallback2
import app.network.ApiService
import app.profile2.ProfileCallback
import app.profile2.ProfileDataCallback
import app.profile2.ProfilePhotoRequest
import app.profile2.UserLoader
import com.belnevel.common.model.Location
import com.belnevel.common.model.Photo
import com.belnevel.common.model.Profile
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import util.ResponseUtil

/**
 * Passes the same LocalCache to BaseCoinRepository and keeps it as profileCache, which supplies
 * userId when requests are built; as a UserLoader it provides loadUser.
 */
class ProfileRepository(private val profileCache: LocalCache) : BaseCoinRepository(profileCache), UserLoader {

    private val logTag = ProfileRepository::class.java.simpleName


    /**
     * Fetches the profile page of the given userId and sends that argument as user_id, so unlike
     * the other methods it does not read profileCache.userId. On success the callback gets the
     * user together with profile, photos, stories, like, block and giftsUsers in a single onLoaded
     * call.
     */
    fun loadProfileView(userId: String?, callback: ProfileDataCallback) {
        val profileData = HashMap<String, Any?>()
        profileData["user_id"] = userId

        // The ApiService is looked up again on every call by casting the object returned by
        // l_2.N().b(); an as-cast throws ClassCastException if that object is not an ApiService.
        val apiService = l_2.N().b() as ApiService
        // The auth token is read when the request is built, so a retry started from the error
        // lambda calls getAuthToken() again instead of reusing this value.
        val call = apiService.getProfileView(getAuthToken(), profileData)
        // enqueue runs the request asynchronously and returns at once; on Android, Retrofit
        // delivers onFailure and onResponse on the main thread by default, so the callback methods
        // run there.
        call.enqueue(object : Callback<ResponseData> {
            // Called for transport or conversion failures, not for HTTP error codes; if t.message
            // is null, the reported text ends in the word null.
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onError("Profile view error internal: " + t.message)
                callback.onFinished()
            }

            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {

                // Retrofit leaves body() null for non-2xx responses, and errorBody() then holds
                // the raw error payload.
                val body = response.body()
                if (body == null) {
                    val error = response.errorBody()
                    if (error != null) {
                        // ResponseError is built from the raw error body and is the only input
                        // handleError receives about this failure.
                        val responseError = ResponseError(error)
                        // handleError answers through this lambda. If retry is true and the token
                        // is non-null, the whole method runs again with the same arguments and
                        // callback, so the retried call, not this one, delivers onFinished.
                        handleError(responseError) { retry, message, token ->
                            if (retry && token != null) {
                                loadProfileView(userId, callback)
                            } else {
                                // Without a retry, the original arguments and the handler's
                                // message are packed into an action bound to this repository and
                                // handed to withVerification; the action holds the same values
                                // this request was built from.
                                val action = PageLoadAction(
                                    this@ProfileRepository,
                                    userId,
                                    callback,
                                    message
                                )
                                withVerification(action)
                            }
                        }
                    }
                    // Returning here keeps the error path from reaching the body handling below,
                    // which assumes a non-null body.
                    return
                }

                // Fresh lists are filled so the callback always receives non-null ArrayLists; for
                // example, photos missing and two stories present gives an empty photos list and a
                // stories list of size two.
                val photos = ArrayList<Photo>()
                val stories = ArrayList<Story>()
                // success is matched against true and false explicitly, and the else branch
                // absorbs a null value.
                when (body.success) {
                    true -> {
                        val responseData = body.data
                        if (responseData != null) {
                            val user = responseData.user
                            if (user != null) {
                                responseData.photos?.let { photos.addAll(it) }
                                responseData.stories?.let { stories.addAll(it) }

                                // Reached only when both data and data.user are present; profile,
                                // like, block and giftsUsers are passed through unchanged from the
                                // response.
                                callback.onLoaded(
                                    user,
                                    responseData.profile,
                                    photos,
                                    stories,
                                    responseData.like,
                                    responseData.block,
                                    responseData.giftsUsers
                                )
                                // onFinished follows onLoaded, so callers can treat it as the end
                                // of the request on this path.
                                callback.onFinished()
                                return
                            }
                        }

                        return
                    }
                    // For an explicit failure, the server message is reported only when present,
                    // but onFinished is sent in either case.
                    false -> {
                        val message = body.message
                        message?.let {
                            callback.onError(it)
                        }
                        callback.onFinished()
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Stores a photo record for the signed-in user through a typed ProfilePhotoRequest rather than
     * a map; access is sent as the request's source field and main as given.
     */
    fun savePhoto(
        image: String,
        image_path: String,
        access: String?,
        main: Int,
        callback: ResultCallback2<Photo>
    ) {
        // userId is read from profileCache each time this object is built, so a retry reads it
        // again as well.
        val photoData = ProfilePhotoRequest(
            userId = profileCache.userId,
            image = image,
            imagePath = image_path,
            source = access,
            main = main
        )

        val apiService = l_2.N().b() as ApiService
        val call = apiService.savePhoto(getAuthToken(), photoData)
        call.enqueue(object : Callback<ResponseData> {
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onError("Photo save error internal: " + t.message)
                callback.onFinished()
            }

            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body == null) {
                    val error = response.errorBody()
                    if (error != null) {
                        val responseError = ResponseError(error)
                        handleError(responseError) { retry, message, token ->
                            if (retry && token != null) {
                                // The retry resends exactly the same image, path, access and main
                                // values with the original callback.
                                savePhoto(image, image_path, access, main, callback)
                            } else {
                                val action = PhotoSaveAction(
                                    this@ProfileRepository,
                                    image,
                                    image_path,
                                    access,
                                    main,
                                    callback,
                                    message
                                )
                                withVerification(action)
                            }
                        }
                    }
                    return
                }

                // Success here depends on the presence of data.photo rather than on body.success;
                // a body carrying a photo goes to onSuccess, and the method ends there.
                val responseData = body.data
                if (responseData != null) {
                    val photo = responseData.photo
                    if (photo != null) {
                        callback.onSuccess(photo)
                        callback.onFinished()
                        return
                    }
                }

                // When no photo comes back, typeCode, if present, is delivered before the message,
                // so a caller sees onTypeCode, then onError, then onFinished.
                val errorCode = body.typeCode
                errorCode?.let {
                    callback.onTypeCode(it)
                }
                val message = body.message
                message?.let {
                    callback.onError(it)
                }

                callback.onFinished()
            }
        })
    }

    /**
     * Saves the editable profile fields of the signed-in user as a form map, each value sent as
     * its toString text.
     */
    fun saveProfile(profile: Profile, callback: ResultCallback2<Boolean>) {
        val profileData = HashMap<String, Any?>()
        profileData["user_id"] = profileCache.userId
        // These eleven fields are put into the map on every save; profession and about-me below
        // are added only when non-null, so their keys are left out otherwise.
        profileData["profile_interest"] = profile.profileInterest.toString()
        profileData["profile_looking_for"] = profile.profileLookingFor.toString()
        profileData["profile_marital_status"] = profile.profileMaritalStatus.toString()
        profileData["profile_religion"] = profile.profileReligion.toString()
        profileData["profile_height"] = profile.profileHeight.toString()
        profileData["profile_education"] = profile.profileEducation.toString()
        profileData["profile_smoker"] = profile.profileSmoker.toString()
        profileData["profile_sons"] = profile.profileSons.toString()
        profileData["profile_drink"] = profile.profileDrink.toString()
        profileData["profile_physical_type"] = profile.profilePhysicalYype.toString()
        profileData["profile_pets"] = profile.profilePets.toString()
        profile.profileProfession?.let { profileData["profile_profession"] = it.toString() }
        profile.profileAboutMe?.let { profileData["profile_about_me"] = it.toString() }

        val apiService = l_2.N().b() as ApiService
        val call = apiService.saveProfile(getAuthToken(), profileData)
        call.enqueue(object : Callback<ResponseData> {
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onError("Profile save error internal: " + t.message)
                callback.onFinished()
            }

            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body == null) {
                    val error = response.errorBody()
                    if (error != null) {
                        val responseError = ResponseError(error)
                        handleError(responseError) { retry, message, token ->
                            if (retry && token != null) {
                                saveProfile(profile, callback)
                            } else {
                                val action = ProfileSaveAction(
                                    this@ProfileRepository,
                                    profile,
                                    callback,
                                    message
                                )
                                withVerification(action)
                            }
                        }
                    }
                    return
                }

                // ResponseUtil.handleResponse receives success, the literal true, the callback and
                // the body; any non-null result it returns is forwarded to onError.
                val result = ResponseUtil.handleResponse(body.success, true, callback, body)

                result?.let {
                    callback.onError(it)
                }
                // onFinished runs whether or not handleResponse produced an error.
                callback.onFinished()
            }
        })
    }

    /**
     * Sends a new user_name for the signed-in user; the response handling matches saveProfile, and
     * only the endpoint and the verification action type differ.
     */
    fun saveName(name: String, callback: ResultCallback2<Boolean>) {
        val profileData = HashMap<String, Any?>()
        profileData["user_id"] = profileCache.userId
        profileData["user_name"] = name

        val apiService = l_2.N().b() as ApiService
        val call = apiService.saveUserName(getAuthToken(), profileData)
        call.enqueue(object : Callback<ResponseData> {
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onError("Profile save name error internal: " + t.message)
                callback.onFinished()
            }

            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body == null) {
                    val error = response.errorBody()
                    if (error != null) {
                        val responseError = ResponseError(error)
                        handleError(responseError) { retry, message, token ->
                            if (retry && token != null) {
                                saveName(name, callback)
                            } else {
                                val action = StringFlagUpdateAction(
                                    this@ProfileRepository,
                                    name,
                                    callback,
                                    message
                                )
                                withVerification(action)
                            }
                        }
                    }
                    return
                }

                val result = ResponseUtil.handleResponse(body.success, true, callback, body)

                result?.let {
                    callback.onError(it)
                }
                callback.onFinished()
            }
        })
    }

    /**
     * Saves a place for the signed-in user, sending only the location parts that are set; a
     * Location without state_code, for example, produces a map without that key.
     */
    fun saveLocation(location: Location, callback: ResultCallback2<Boolean>) {
        val locationData = HashMap<String, Any?>()
        locationData["user_id"] = profileCache.userId
        location.city?.let { locationData["city"] = it.toString() }
        location.state?.let { locationData["state"] = it.toString() }
        location.state_code?.let { locationData["state_code"] = it.toString() }
        location.country?.let { locationData["country"] = it.toString() }
        location.country_code?.let { locationData["country_code"] = it.toString() }
        // A coordinate of exactly 0.0 is treated as unset and left out; for example, latitude 0.0
        // with longitude 27.5 sends only longitude as the text 27.5.
        location.latitude.let { if (it != 0.0) locationData["latitude"] = it.toString() }
        location.longitude.let { if (it != 0.0) locationData["longitude"] = it.toString() }

        val apiService = l_2.N().b() as ApiService
        val call = apiService.savePlaceLocation(getAuthToken(), locationData)
        call.enqueue(object : Callback<ResponseData> {
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onError("Profile save name error internal: " + t.message)
                callback.onFinished()
            }

            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body == null) {
                    val error = response.errorBody()
                    if (error != null) {
                        val responseError = ResponseError(error)
                        handleError(responseError) { retry, message, token ->
                            if (retry && token != null) {
                                saveLocation(location, callback)
                            } else {
                                val action = LocationSaveAction(
                                    this@ProfileRepository,
                                    location,
                                    callback,
                                    message
                                )
                                withVerification(action)
                            }
                        }
                    }
                    return
                }

                val result = ResponseUtil.handleResponse(body.success, true, callback, body)

                result?.let {
                    callback.onError(it)
                }

                callback.onFinished()
            }
        })
    }

    /**
     * Loads the signed-in user's own User record by profileCache.userId, implementing UserLoader.
     */
    override fun loadUser(callback: ResultCallback2<User>) {
        val userData = HashMap<String, Any?>()
        userData["user_id"] = profileCache.userId

        val apiService = l_2.N().b() as ApiService
        val call = apiService.getUser(getAuthToken(), userData)
        call.enqueue(object : Callback<ResponseData> {
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onError("Profile fetch user error internal: " + t.message)
                callback.onFinished()
            }

            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body == null) {
                    val error = response.errorBody()
                    if (error != null) {
                        val responseError = ResponseError(error)
                        handleError(responseError) { retry, message, token ->
                            if (retry && token != null) {
                                // The retry keeps the same callback, so the caller receives
                                // onFinished from the attempt that completes.
                                loadUser(callback)
                            } else {
                                val action = UserLoadAction(
                                    this@ProfileRepository,
                                    callback,
                                    message
                                )
                                withVerification(action)
                            }
                        }
                    }
                    return
                }

                // onSuccess fires only when success is true and both data and data.user exist; in
                // every other case no result is delivered.
                when (body.success) {
                    true -> {
                        val responseData = body.data
                        responseData?.let { data ->
                            data.user?.let { user ->
                                callback.onSuccess(user)
                            }
                        }
                    }
                    else -> {}
                }

                // A message in the body, if any, is passed to onError before onFinished,
                // independently of the success branch above.
                val message = body.message
                message?.let {
                    callback.onError(it)
                }

                callback.onFinished()
            }
        })

    }

    /**
     * Loads the signed-in user's own profile for editing; onLoaded receives the user, the profile
     * and a non-null photos list.
     */
    fun loadEditProfile(callback: ProfileCallback) {
        val userData = HashMap<String, Any?>()
        userData["user_id"] = profileCache.userId

        val apiService = l_2.N().b() as ApiService
        val call = apiService.getProfile(getAuthToken(), userData)
        call.enqueue(object : Callback<ResponseData> {
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onError("Profile edit error internal: ${t.message}")
                callback.onFinished()
            }

            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body == null) {
                    val error = response.errorBody()
                    if (error != null) {
                        val responseError = ResponseError(error)
                        handleError(responseError) { retry, message, token ->
                            if (retry && token != null) {
                                loadEditProfile(callback)
                            } else {
                                // The verification action here is a ReportAction built only from
                                // the callback and message, since loadEditProfile takes no other
                                // arguments.
                                val action = ReportAction(
                                    this@ProfileRepository,
                                    callback,
                                    message
                                )
                                withVerification(action)
                            }
                        }
                    }
                    return
                }

                // profile is read before success is checked and may be null; it reaches the
                // callback only through the success path below.
                val responseData = body.data
                val profile = responseData?.profile
                val photos = ArrayList<Photo>()

                // Two when blocks split the outcome: this one handles success with a user and
                // returns early, and the next one handles an explicit false.
                when (body.success) {
                    true -> {
                        when (responseData) {
                            null -> {}
                            else -> {
                                val userResponse = responseData.user
                                when (userResponse) {
                                    null -> {}
                                    else -> {
                                        // Photos are copied into the fresh list only when the
                                        // response includes them.
                                        responseData.photos?.let { photos.addAll(it) }
                                        callback.onLoaded(userResponse, profile, photos)
                                        callback.onFinished()
                                        return
                                    }
                                }
                            }
                        }
                    }
                    else -> {}
                }

                when (body.success) {
                    false -> {
                        val message = body.message
                        message?.let {
                            callback.onError(it)
                        }
                        callback.onFinished()
                    }
                    else -> {}
                }

            }
        })

    }

    /**
     * Records a like of the given type from the signed-in user toward userId. The server's
     * typeCode, when present, goes to onTypeCode after any error and before onFinished.
     */
    fun saveLike(userId: String?, type: Int, callback: ResultCallback2<Boolean>) {
        val likeData = HashMap<String, Any?>()
        likeData["user_id"] = profileCache.userId
        likeData["like_user_id"] = userId
        // type is stored as an Int rather than text, so the map mixes value types; block_type and
        // complaint_type are stored the same way.
        likeData["like_type"] = type

        val apiService = l_2.N().b() as ApiService
        val call = apiService.saveLike(getAuthToken(), likeData)
        call.enqueue(object : Callback<ResponseData> {
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onError("Profile view save like error internal: " + t.message)
                callback.onFinished()
            }

            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body == null) {
                    val error = response.errorBody()
                    if (error != null) {
                        val responseError = ResponseError(error)
                        handleError(responseError) { retry, message, token ->
                            if (retry && token != null) {
                                saveLike(userId, type, callback)
                            } else {
                                // userId and type go into the action in the same order as the
                                // arguments of saveLike, followed by the callback and message.
                                val action = CountFlagUpdateAction(
                                    this@ProfileRepository,
                                    userId,
                                    type,
                                    callback,
                                    message
                                )
                                withVerification(action)
                            }
                        }
                    }
                    return
                }

                val result = ResponseUtil.handleResponse(body.success, true, callback, body)

                result?.let {
                    callback.onError(it)
                }

                // typeCode is checked after handleResponse regardless of its result, so onError
                // and onTypeCode can both fire for one response.
                val value = body.typeCode
                value?.let {
                    callback.onTypeCode(it)
                }
                callback.onFinished()
            }
        })
    }

    /**
     * Records that the signed-in user visited userId; what the callback sees is decided only by
     * the shared handleResponse handling.
     */
    fun saveVisit(userId: String?, callback: ResultCallback2<Boolean>) {
        val visitData = HashMap<String, Any?>()
        visitData["user_id"] = profileCache.userId
        visitData["visit_user_id"] = userId

        val apiService = l_2.N().b() as ApiService
        val call = apiService.saveVisit(getAuthToken(), visitData)
        call.enqueue(object : Callback<ResponseData> {
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onError("Profile view visit save error internal: " + t.message)
                callback.onFinished()
            }

            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body == null) {
                    val error = response.errorBody()
                    if (error != null) {
                        val responseError = ResponseError(error)
                        handleError(responseError) { retry, message, token ->
                            if (retry && token != null) {
                                saveVisit(userId, callback)
                            } else {
                                val action = StringFlagSaveAction(
                                    this@ProfileRepository,
                                    userId,
                                    callback,
                                    message
                                )
                                withVerification(action)
                            }
                        }
                    }
                    return
                }

                val result = ResponseUtil.handleResponse(body.success, true, callback, body)

                result?.let {
                    callback.onError(it)
                }

                callback.onFinished()
            }
        })
    }

    /**
     * Files a complaint about userId with a numeric type and free text; all three values go into
     * the map next to the caller's own id.
     */
    fun saveComplaint(
        userId: String,
        type: Int,
        complaintMessage: String,
        callback: ResultCallback2<Boolean>
    ) {
        val complaintData = HashMap<String, Any?>()
        complaintData["user_id"] = profileCache.userId
        complaintData["complaint_user_id"] = userId
        complaintData["complaint_type"] = type
        complaintData["complaint_message"] = complaintMessage

        val apiService = l_2.N().b() as ApiService
        val call = apiService.saveComplaint(getAuthToken(), complaintData)
        call.enqueue(object : Callback<ResponseData> {
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onError("Profile view save complaint error internal: " + t.message)
                callback.onFinished()
            }

            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body == null) {
                    val error = response.errorBody()
                    if (error != null) {
                        val responseError = ResponseError(error)
                        handleError(responseError) { retry, message, token ->
                            if (retry && token != null) {
                                saveComplaint(userId, type, complaintMessage, callback)
                            } else {
                                // The action holds userId, type and the complaint text alongside
                                // the callback, so withVerification receives every value the
                                // request was built from.
                                val action = ProfileFieldUpdateAction(
                                    this@ProfileRepository,
                                    userId,
                                    type,
                                    complaintMessage,
                                    callback,
                                    message
                                )
                                withVerification(action)
                            }
                        }
                    }
                    return
                }

                val result = ResponseUtil.handleResponse(body.success, true, callback, body)

                result?.let {
                    callback.onError(it)
                }

                callback.onFinished()
            }
        })
    }

    /**
     * Sends block_user_id and block_type for the signed-in user; unlike saveLike, typeCode is not
     * reported here.
     */
    fun saveBlock(userId: String?, type: Int, callback: ResultCallback2<Boolean>) {
        val likeData = HashMap<String, Any?>()
        likeData["user_id"] = profileCache.userId
        likeData["block_user_id"] = userId
        likeData["block_type"] = type

        val apiService = l_2.N().b() as ApiService
        val call = apiService.saveBlock(getAuthToken(), likeData)
        call.enqueue(object : Callback<ResponseData> {
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onError("Profile view save block error internal: " + t.message)
                callback.onFinished()
            }

            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body == null) {
                    val error = response.errorBody()
                    if (error != null) {
                        val responseError = ResponseError(error)
                        handleError(responseError) { retry, message, token ->
                            if (retry && token != null) {
                                saveBlock(userId, type, callback)
                            } else {
                                val action = CountUpdateAction(
                                    this@ProfileRepository,
                                    userId,
                                    type,
                                    callback,
                                    message
                                )
                                withVerification(action)
                            }
                        }
                    }
                    return
                }

                val result = ResponseUtil.handleResponse(body.success, true, callback, body)

                result?.let {
                    callback.onError(it)
                }

                callback.onFinished()
            }
        })
    }

    /**
     * Deletes a photo by sending its id, image, main, genre and read fields; the whole Photo stays
     * in the closure, so a retry or action resends the same values.
     */
    fun deletePhoto(photo: Photo, callback: ResultCallback2<Boolean>) {
        val photoData = HashMap<String, Any?>()
        photoData["user_id"] = profileCache.userId
        // toString is applied to each photo field, so ids and flags reach the server as text.
        photoData["photo_id"] = photo.photoId.toString()
        photoData["photo_image"] = photo.photoImage.toString()
        photoData["photo_main"] = photo.photoMain.toString()
        photoData["photo_genre"] = photo.photoGenre.toString()
        photoData["photo_read"] = photo.photoRead.toString()

        val apiService = l_2.N().b() as ApiService
        val call = apiService.deletePhoto(getAuthToken(), photoData)
        call.enqueue(object : Callback<ResponseData> {
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onError("Photo delete error internal: " + t.message)
                callback.onFinished()
            }

            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body == null) {
                    val error = response.errorBody()
                    if (error != null) {
                        val responseError = ResponseError(error)
                        handleError(responseError) { retry, message, token ->
                            if (retry && token != null) {
                                deletePhoto(photo, callback)
                            } else {
                                val action = PhotoUpdateAction(
                                    this@ProfileRepository,
                                    photo,
                                    callback,
                                    message
                                )
                                withVerification(action)
                            }
                        }
                    }
                    return
                }

                val result = ResponseUtil.handleResponse(body.success, true, callback, body)

                result?.let {
                    callback.onError(it)
                }

                callback.onFinished()
            }
        })
    }

    /**
     * Looks up locations matching the free-text place; onSuccess receives a list that is empty
     * rather than null when nothing matches.
     */
    fun fetchLocationsByPlace(place: String, callback: ResultCallback2<List<Location>>) {
        val placeData = HashMap<String, Any?>()
        placeData["user_id"] = profileCache.userId
        placeData["place"] = place

        val apiService = l_2.N().b() as ApiService
        val call = apiService.getPlace(getAuthToken(), placeData)
        call.enqueue(object : Callback<ResponseData> {
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onError("Location fetch place error internal: " + t.message)
                callback.onFinished()
            }

            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body == null) {
                    val error = response.errorBody()
                    if (error != null) {
                        val responseError = ResponseError(error)
                        handleError(responseError) { retry, message, token ->
                            if (retry && token != null) {
                                fetchLocationsByPlace(place, callback)
                            } else {
                                val action = LocationUpdateAction(
                                    this@ProfileRepository,
                                    place,
                                    callback,
                                    message
                                )
                                withVerification(action)
                            }
                        }
                    }
                    return
                }

                val responseData = body.data
                val locations = ArrayList<Location>()
                // Either data or data.locations may be absent, and both cases leave the list
                // empty.
                responseData?.locations?.let { locations.addAll(it) }

                // With success true the list is delivered even when empty; for example, a body
                // without data gives onSuccess with an empty list, then onFinished.
                when (body.success) {
                    true -> {
                        callback.onSuccess(locations)

                    }
                    else -> {}
                }

                // For false the message goes to onError; the onFinished below runs after both when
                // blocks whatever success holds.
                when (body.success) {
                    false -> {
                        val message = body.message
                        message?.let {
                            callback.onError(it)
                        }
                    }
                    else -> {}
                }

                callback.onFinished()
            }
        })
    }

    /**
     * Sends the birthday string as given under user_birthday, with no parsing or format check in
     * this method.
     */
    fun saveBirthday(birthday: String, callback: ResultCallback2<Boolean>) {
        val profileData = HashMap<String, Any?>()
        profileData["user_id"] = profileCache.userId
        profileData["user_birthday"] = birthday

        val apiService = l_2.N().b() as ApiService
        val call = apiService.saveBirthday(getAuthToken(), profileData)
        call.enqueue(object : Callback<ResponseData> {
            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                callback.onError("Profile save birthday error internal: " + t.message)
                callback.onFinished()
            }

            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body == null) {
                    val error = response.errorBody()
                    if (error != null) {
                        val responseError = ResponseError(error)
                        handleError(responseError) { retry, message, token ->
                            if (retry && token != null) {
                                saveBirthday(birthday, callback)
                            } else {
                                val action = FlagUpdateAction(
                                    this@ProfileRepository,
                                    birthday,
                                    callback,
                                    message
                                )
                                withVerification(action)
                            }
                        }
                    }
                    return
                }

                val result = ResponseUtil.handleResponse(body.success, true, callback, body)

                result?.let {
                    callback.onError(it)
                }

                callback.onFinished()
            }
        })
    }

}
