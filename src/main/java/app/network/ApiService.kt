/*
 * Declares the app's HTTP API as a Retrofit interface, with one method per endpoint. Each method
 * takes a header map for that call and returns an unexecuted Call<ResponseData>. All endpoints are
 * POST except one GET. Most bodies are untyped string-keyed maps that the Retrofit converter
 * serializes. Three methods send typed request objects, and two upload a file as multipart.
 * Nothing reaches the server until the caller executes or enqueues the Call. Every endpoint
 * answers with the same ResponseData type, so the caller must read each response according to the
 * endpoint it called. The companion's buildCall supplies the implementation.
 */
package app.network

import app.messaging.MessageRequest
import app.profile2.ProfilePhotoRequest
import com.belnevel.common.model.ResponseData
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface ApiService {

    @POST("login")
    fun login(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    /**
     * Same signature as login. With an untyped map, the field names and value types the server
     * expects are checked by nothing at compile time; they hold only if the caller fills the map
     * correctly.
     */
    @POST("login/google")
    fun loginGoogle(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("login/recover")
    fun recoverLogin(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    /**
     * Registration and name verification share the map body. Any validation happens server-side
     * and is reported back inside ResponseData, not by an HTTP-level type.
     */
    @POST("register")
    fun register(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("register/verify/name")
    fun verifyRegisterName(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("register/google")
    fun registerGoogle(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("logout")
    fun logout(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    /**
     * getSplash is a POST like nearly every read here, so callers pass a body map even when it
     * carries no fields.
     */
    @POST("splash")
    fun getSplash(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    /**
     * The body is a MessageRequest object, so the JSON field names come from that class as the
     * converter serializes it. The parameter name credentials has no effect on the request.
     */
    @POST("messages")
    fun getMessages(@HeaderMap headers: Map<String, String>, @Body credentials: MessageRequest): Call<ResponseData>

    /**
     * Takes the same MessageRequest type as getMessages. Only the path differs, so one request
     * object can serve both calls.
     */
    @POST("messages/chat")
    fun getChatMessages(@HeaderMap headers: Map<String, String>, @Body params: MessageRequest): Call<ResponseData>

    @POST("message/read")
    fun markMessageRead(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    /**
     * Image messages are sent as a plain map body, not multipart like audio below. Whatever
     * identifies the image must travel inside the map values.
     */
    @POST("message/image/send")
    fun sendImageMessage(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @Multipart
    @POST("message/audio/send")
    fun sendAudioMessage(@HeaderMap headers: Map<String, String>,
        @Part file: MultipartBody.Part,
        @PartMap map: @JvmSuppressWildcards Map<String, RequestBody>
    ): Call<ResponseData>

    @POST("message/send")
    fun sendMessage(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("message/delete")
    fun deleteMessage(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    /**
     * Unlike getChatMessages, this chat endpoint takes a map instead of a MessageRequest, so the
     * two cannot share a request object.
     */
    @POST("messages/chat/last")
    fun getLastChatMessages(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("visits")
    fun getVisits(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    /**
     * The read path is historical, not historic. Paths are matched literally by the server, so
     * keep each string exactly as written.
     */
    @POST("historic/save")
    fun saveHistoric(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("historical")
    fun getHistorical(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("visit/save")
    fun saveVisit(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    /**
     * getProfileView, getProfile and getUser are separate paths with the same map-in,
     * ResponseData-out shape. Which one a screen uses decides the data it gets back.
     */
    @POST("profile/view")
    fun getProfileView(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("likes")
    fun getLikes(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("like/save")
    fun saveLike(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("likes/i")
    fun getMyLikes(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("block/save")
    fun saveBlock(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("settings/users/blocked")
    fun getBlockedUsers(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("profile")
    fun getProfile(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("profile/save")
    fun saveProfile(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    /**
     * Typed body like the message endpoints, so ProfilePhotoRequest's serialized fields form the
     * JSON. deletePhoto just below takes a plain map instead.
     */
    @POST("photo/save")
    fun savePhoto(@HeaderMap headers: Map<String, String>, @Body params: ProfilePhotoRequest): Call<ResponseData>

    @POST("photo/delete")
    fun deletePhoto(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("preference/save")
    fun savePreference(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    /**
     * Location saving and place lookup both post a map. Coordinates or place fields go in as map
     * values, whose JSON form depends on the converter.
     */
    @POST("location/save")
    fun saveLocation(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("location/place")
    fun getPlace(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>
    
    @POST("location/place/save")
    fun savePlaceLocation(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @GET("preference")
    fun getPreference(@HeaderMap headers: Map<String, String>): Call<ResponseData>

    @POST("valuation")
    fun getValuation(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("valuation/save")
    fun saveValuation(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("complaint/save")
    fun saveComplaint(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("help/save")
    fun saveHelp(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("notification")
    fun getNotifications(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("notification/save")
    fun saveNotification(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    /**
     * This path uses an underscore where the others use slashes. Retrofit sends it verbatim.
     */
    @POST("notifications_number")
    fun getNotificationsCount(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("coins")
    fun getCoins(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("video/start")
    fun startVideo(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("user")
    fun getUser(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("gifts")
    fun getGifts(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("gift/send")
    fun sendGift(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("message/gift/send")
    fun sendMessageGift(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("translate/message")
    fun translateMessage(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    /**
     * The three coin-verify endpoints differ only in path. The caller must pick the one matching
     * the kind of call being started.
     */
    @POST("coins/verify/call/random")
    fun verifyRandomCallCoins(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("coins/verify/call/random/gender")
    fun verifyRandomGenderCoins(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("coins/verify/call")
    fun verifyCallCoins(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    /**
     * Video-call invitation, receipt and status each go to their own path. The server sees them as
     * independent POSTs, so the caller sets their order by the order it executes the Calls.
     */
    @POST("video/call/invitation")
    fun sendVideoCallInvitation(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("video/call/received")
    fun markVideoCallReceived(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("video/call/status/save")
    fun saveVideoCallStatus(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("video/random/status/save")
    fun saveRandomVideoStatus(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("video/online/status")
    fun getOnlineStatus(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("video/online/users")
    fun getOnlineUsers(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    /**
     * saveVideoBlur posts to video/blur/save, while videoBlur below posts to video/blur. Both use
     * the same map shape, so swapping them compiles without error but hits the other endpoint.
     */
    @POST("video/blur/save")
    fun saveVideoBlur(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("video/random")
    fun getRandomVideo(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("video/random/pay")
    fun payRandomVideo(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("video/random/cancel")
    fun cancelRandomVideo(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("video/random/gender/save")
    fun saveRandomVideoGender(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("video/blur")
    fun videoBlur(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("user/name/save")
    fun saveUserName(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("user/birthday/save")
    fun saveBirthday(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("user/email")
    fun getUserEmail(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("user/email/save")
    fun saveUserEmail(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("users/nearby")
    fun getNearbyUsers(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("users/nearby/card")
    fun getNearbyUserCard(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("stories")
    fun getStories(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("story/delete")
    fun deleteStory(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    /**
     * Uses the same multipart rules as sendAudioMessage. The file part stays unnamed, and each map
     * key names one extra form part.
     */
    @Multipart
    @POST("story/save")
    fun saveStory(
        @HeaderMap headers: Map<String, String>,
        @Part file: MultipartBody.Part,
        @PartMap parts: @JvmSuppressWildcards Map<String, RequestBody>
    ): Call<ResponseData>

    @POST("profile/verification")
    fun getProfileVerification(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("profile/verification/save")
    fun saveProfileVerification(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    /**
     * The store endpoints come in product, offer and payment-product variants for both VIP and
     * coins. All are POST maps, so the variant is chosen only by which method is called.
     */
    @POST("store/payment/vip/product")
    fun getVipPaymentProduct(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("store/vip/product")
    fun getVipProducts(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("store/vip/product/offer")
    fun getVipProductOffer(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("store/payment/coin/product")
    fun getCoinPaymentProduct(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("store/coin/product")
    fun getCoinProducts(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("store/coin/product/offer")
    fun getCoinProductOffer(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("store/payment/coin/product/free")
    fun getFreeCoinPaymentProduct(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    /**
     * Password change and account deletion post maps like the other endpoints. Any confirmation
     * fields must be supplied by the caller.
     */
    @POST("settings/password/save")
    fun savePassword(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("settings/delete/account")
    fun deleteAccount(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("token/cc")
    fun getCreditCardToken(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    @POST("token/mm")
    fun getMmToken(@HeaderMap headers: Map<String, String>, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<ResponseData>

    /**
     * buildCall casts the chain's result to ApiService with an unchecked as, which throws
     * ClassCastException here if that result does not implement ApiService. The chain runs again
     * on every call, so whether callers share one instance depends on what it returns.
     */
    companion object {
        /** The service of the app's API client. */
        fun buildCall(): ApiService = androidx.activity.l_2.N().b() as ApiService
    }
}
