/*
 * Sends account-settings requests to the server and reports each outcome through a callback
 * supplied by the caller. The requests cover email, password, account deletion, logout, video
 * blur, notification flags and blocked users. Every request method builds a HashMap that starts
 * with the user id read from the LocalCache given to the constructor, then enqueues the matching
 * ApiService call with authToken(). A transport failure goes to onError with a prefix naming the
 * method, then to onComplete. A reply with no parsed body becomes a ResponseError for
 * refreshToken, whose result decides between rerunning the same method and handing an action
 * object to savePayment. A parsed body is unpacked into onSuccess, onError and, in some methods,
 * onProgress, and every such path ends with onComplete.
 */
package app.notification

import androidx.activity.l_2
import com.belnevel.common.model.Notification
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.User
import com.belnevel.common.model.UserEmail
import app.cache3.Callback as ResultCallback
import app.cache3.LocalCache as SettingsDataSource
import app.network.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.base.BaseCoinRepository
import app.base.LocalCache
import core.ResultCallback as ResultCallback2

/**
 * The same LocalCache instance is passed to BaseCoinRepository and kept as settingsCacheLocal, so
 * the base class and the request methods share one source for the user id.
 */
class SettingsService(private val settingsCacheLocal: LocalCache) : BaseCoinRepository(settingsCacheLocal), SettingsDataSource {

    private val tag = SettingsService::class.java.simpleName

    /**
     * Submits a new email through saveUserEmail. Like savePassword and fetchUsersBlocked, it takes
     * the app.cache3 Callback type, while the other request methods take core.ResultCallback.
     */
    override fun saveKey(email: String, callback: ResultCallback<Boolean>) {
        val params = HashMap<String, Any>()
        // userId is read each time the method runs, so a retry after a token refresh sends
        // whatever the cache holds at that moment.
        params["user_id"] = settingsCacheLocal.userId
        params["email"] = email

        (l_2.N().b() as ApiService).saveUserEmail(authToken(), params)
            .enqueue(object : Callback<ResponseData?> {
                // Retrofit calls onFailure when no HTTP reply arrives at all. The Throwable
                // message is appended to the error text as it stands.
                override fun onFailure(call: Call<ResponseData?>, t: Throwable) {
                    callback.onError("Settings save email error internal: ${t.message}")
                    callback.onComplete()
                }

                override fun onResponse(call: Call<ResponseData?>, response: Response<ResponseData?>) {
                    val body: ResponseData? = response.body()

                    // Retrofit leaves body() null for replies outside the 2xx range or with no
                    // content. The error body is then wrapped in ResponseError so that
                    // refreshToken can inspect it.
                    if (body == null) {
                        val errorResponse = response.errorBody() ?: return
                        val data = ResponseError(errorResponse)

                        // On an expired session: retry with a refreshed token, otherwise report the failure
                        refreshToken(data) { success, message, newToken ->
                            if (success && newToken != null) saveKey(email, callback)
                            else savePayment(SettingUpdateAction(this@SettingsService, email, callback, message))
                        }

                        return
                    }

                    // The check success == true maps both false and a missing flag to
                    // onSuccess(false). For example, a body whose success field is null still
                    // reports false rather than an error.
                    callback.onSuccess(body.success == true)
                    // The server message goes to onError regardless of the success flag. A single
                    // reply can therefore produce onSuccess and then onError, both before
                    // onComplete.
                    body.message?.let { callback.onError(it) }
                    // When typeCode is present, it is converted with toInt() and passed to
                    // onProgress after any message.
                    body.typeCode?.let { callback.onProgress(it.toInt()) }
                    callback.onComplete()
                }
            })
    }


    /**
     * These data-source members have no remote operation in this class. Calling any of them throws
     * UnsupportedOperationException at once.
     */
    override fun setCount(count: Int) {
        throw UnsupportedOperationException()
    }

    override fun refresh() {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        throw UnsupportedOperationException()
    }

    /**
     * The three password values are sent unchanged. No local check is made that the new and
     * repeated values match; the outcome comes only from the server reply.
     */
    fun savePassword(
        passwordOld: String, passwordNew: String, passwordRepeatNew: String,
        callback: ResultCallback<Boolean>
    ) {
        val params = HashMap<String, Any>()
        params["user_id"] = settingsCacheLocal.userId
        params["password_old"] = passwordOld
        params["password_new"] = passwordNew
        params["password_repeat_new"] = passwordRepeatNew

        (l_2.N().b() as ApiService).savePassword(authToken(), params)
            .enqueue(object : Callback<ResponseData?> {
                override fun onFailure(call: Call<ResponseData?>, t: Throwable) {
                    callback.onError("Settings save password error internal: ${t.message}")
                    callback.onComplete()
                }

                override fun onResponse(call: Call<ResponseData?>, response: Response<ResponseData?>) {
                    val body: ResponseData? = response.body()

                    if (body == null) {
                        val errorResponse = response.errorBody() ?: return
                        val data = ResponseError(errorResponse)

                        // After a refresh that returns a new token, the retry resends the same
                        // three values with the same callback. Otherwise SettingsSaveAction
                        // captures them together with the refresh message and goes to savePayment.
                        refreshToken(data) { success, message, newToken ->
                            if (success && newToken != null)
                                savePassword(passwordOld, passwordNew, passwordRepeatNew, callback)
                            else
                                savePayment(SettingsSaveAction(
                                    this@SettingsService, passwordOld, passwordNew, passwordRepeatNew, callback, message))
                        }

                        return
                    }

                    callback.onSuccess(body.success == true)
                    body.message?.let { callback.onError(it) }
                    body.typeCode?.let { callback.onProgress(it.toInt()) }
                    callback.onComplete()
                }
            })
    }

    /**
     * Sends only the user id and reports through core.ResultCallback. The reply is handled the
     * same way as in saveKey, including typeCode going to onProgress.
     */
    fun deleteAccount(callback: ResultCallback2<Boolean>) {
        val params = HashMap<String, Any>()
        params["user_id"] = settingsCacheLocal.userId

        (l_2.N().b() as ApiService).deleteAccount(authToken(), params)
            .enqueue(object : Callback<ResponseData?> {
                override fun onFailure(call: Call<ResponseData?>, t: Throwable) {
                    callback.onError("Settings delete account error internal: ${t.message}")
                    callback.onComplete()
                }

                override fun onResponse(call: Call<ResponseData?>, response: Response<ResponseData?>) {
                    val body: ResponseData? = response.body()

                    if (body == null) {
                        val errorResponse = response.errorBody() ?: return
                        val data = ResponseError(errorResponse)

                        // A rerun of deleteAccount reuses the same callback, and the first attempt
                        // returned before calling it. The caller therefore sees only the retried
                        // request's outcome.
                        refreshToken(data) { success, message, newToken ->
                            if (success && newToken != null) deleteAccount(callback)
                            else savePayment(NotificationFlagAction(this@SettingsService, callback, message))
                        }

                        return
                    }

                    callback.onSuccess(body.success == true)
                    body.message?.let { callback.onError(it) }
                    body.typeCode?.let { callback.onProgress(it.toInt()) }
                    callback.onComplete()
                }
            })
    }

    /**
     * Builds the same single-field request as deleteAccount but calls logout. A failed refresh is
     * wrapped in BooleanLoadAction instead.
     */
    fun logout(callback: ResultCallback2<Boolean>) {
        val params = HashMap<String, Any>()
        params["user_id"] = settingsCacheLocal.userId

        (l_2.N().b() as ApiService).logout(authToken(), params)
            .enqueue(object : Callback<ResponseData?> {
                override fun onFailure(call: Call<ResponseData?>, t: Throwable) {
                    callback.onError("Settings logout error internal: ${t.message}")
                    callback.onComplete()
                }

                override fun onResponse(call: Call<ResponseData?>, response: Response<ResponseData?>) {
                    val body: ResponseData? = response.body()

                    if (body == null) {
                        val errorResponse = response.errorBody() ?: return
                        val data = ResponseError(errorResponse)

                        // As in the other methods, the retry is a full new call, so the request
                        // map is rebuilt and authToken() is read again.
                        refreshToken(data) { success, message, newToken ->
                            if (success && newToken != null) logout(callback)
                            else savePayment(BooleanLoadAction(this@SettingsService, callback, message))
                        }

                        return
                    }

                    callback.onSuccess(body.success == true)
                    body.message?.let { callback.onError(it) }
                    body.typeCode?.let { callback.onProgress(it.toInt()) }
                    callback.onComplete()
                }
            })
    }

    /**
     * The result type is nullable because onSuccess receives body.data?.userEmail. When the reply
     * has no data or no email, the callback gets onSuccess(null) rather than onError.
     */
    fun fetchUserEmail(callback: ResultCallback2<UserEmail?>) {
        val params = HashMap<String, Any>()
        params["user_id"] = settingsCacheLocal.userId

        (l_2.N().b() as ApiService).getUserEmail(authToken(), params)
            .enqueue(object : Callback<ResponseData?> {
                override fun onFailure(call: Call<ResponseData?>, t: Throwable) {
                    callback.onError("Settings user email error internal: ${t.message}")
                    callback.onComplete()
                }

                override fun onResponse(call: Call<ResponseData?>, response: Response<ResponseData?>) {
                    val body: ResponseData? = response.body()

                    if (body == null) {
                        val errorResponse = response.errorBody() ?: return
                        val data = ResponseError(errorResponse)

                        refreshToken(data) { success, message, newToken ->
                            if (success && newToken != null) fetchUserEmail(callback)
                            else savePayment(UserEmailSaveAction(this@SettingsService, callback, message))
                        }

                        return
                    }

                    callback.onSuccess(body.data?.userEmail)
                    body.message?.let { callback.onError(it) }
                    body.typeCode?.let { callback.onProgress(it.toInt()) }
                    callback.onComplete()
                }
            })
    }

    /**
     * Fetches the current blur setting as an Int. Unlike the save methods, this response handler
     * does not look at the success flag at all.
     */
    fun fetchVideoBlur(callback: ResultCallback2<Int>) {
        val params = HashMap<String, Any>()
        params["user_id"] = settingsCacheLocal.userId

        (l_2.N().b() as ApiService).videoBlur(authToken(), params)
            .enqueue(object : Callback<ResponseData?> {
                override fun onFailure(call: Call<ResponseData?>, t: Throwable) {
                    callback.onError("Settings fetch video blur error internal: ${t.message}")
                    callback.onComplete()
                }

                override fun onResponse(call: Call<ResponseData?>, response: Response<ResponseData?>) {
                    val body: ResponseData? = response.body()

                    if (body == null) {
                        val errorResponse = response.errorBody() ?: return
                        val data = ResponseError(errorResponse)

                        refreshToken(data) { success, message, newToken ->
                            if (success && newToken != null) fetchVideoBlur(callback)
                            else savePayment(UnreadCountLoadAction(this@SettingsService, callback, message))
                        }

                        return
                    }

                    // onSuccess is called only when data.vblur exists. If it is absent, the
                    // callback receives just the message, if any, and onComplete.
                    body.data?.vblur?.let { callback.onSuccess(it.vblurStatus) }
                    body.message?.let { callback.onError(it) }
                    callback.onComplete()
                }
            })
    }

    /**
     * Sends the blur value as an Int under the key blur. This handler reads no typeCode, so
     * onProgress is never called here.
     */
    fun saveBlur(blur: Int, callback: ResultCallback2<Boolean>) {
        val params = HashMap<String, Any>()
        params["user_id"] = settingsCacheLocal.userId
        params["blur"] = blur

        (l_2.N().b() as ApiService).saveVideoBlur(authToken(), params)
            .enqueue(object : Callback<ResponseData?> {
                override fun onFailure(call: Call<ResponseData?>, t: Throwable) {
                    callback.onError("Settings save blur error internal: ${t.message}")
                    callback.onComplete()
                }

                override fun onResponse(call: Call<ResponseData?>, response: Response<ResponseData?>) {
                    val body: ResponseData? = response.body()

                    if (body == null) {
                        val errorResponse = response.errorBody() ?: return
                        val data = ResponseError(errorResponse)

                        refreshToken(data) { success, message, newToken ->
                            if (success && newToken != null) saveBlur(blur, callback)
                            else savePayment(CountSaveAction(this@SettingsService, blur, callback, message))
                        }

                        return
                    }

                    callback.onSuccess(body.success == true)
                    body.message?.let { callback.onError(it) }
                    callback.onComplete()
                }
            })
    }

    /**
     * The nullable-model override from the data-source interface is not supported here; the server
     * save is done by saveNotificationSettings.
     */
    override fun saveNotification(notification: Notification?) {
        throw UnsupportedOperationException()
    }

    /**
     * Copies five notification fields from the model into the request. The whole model is kept so
     * that it can be resent on retry or stored in NotificationSaveAction2.
     */
    fun saveNotificationSettings(notification: Notification, callback: ResultCallback2<Boolean>) {
        val params = HashMap<String, Any>()
        params["user_id"] = settingsCacheLocal.userId
        params["notification_message"] = notification.notificationMessage
        params["notification_visit"] = notification.notificationVisit
        params["notification_like"] = notification.notificationLike
        params["notification_call"] = notification.notificationCall
        params["notification_sound"] = notification.notificationSound

        (l_2.N().b() as ApiService).saveNotification(authToken(), params)
            .enqueue(object : Callback<ResponseData?> {
                override fun onFailure(call: Call<ResponseData?>, t: Throwable) {
                    callback.onError("Notification save error internal: ${t.message}")
                    callback.onComplete()
                }

                override fun onResponse(call: Call<ResponseData?>, response: Response<ResponseData?>) {
                    val body: ResponseData? = response.body()

                    if (body == null) {
                        val errorResponse = response.errorBody() ?: return
                        val data = ResponseError(errorResponse)

                        // On success the retry passes the same Notification object, so any change
                        // made to it in the meantime would be sent.
                        refreshToken(data) { success, message, newToken ->
                            if (success && newToken != null) saveNotificationSettings(notification, callback)
                            else savePayment(NotificationSaveAction2(this@SettingsService, notification, callback, message))
                        }

                        return
                    }

                    callback.onSuccess(body.success == true)
                    body.message?.let { callback.onError(it) }
                    callback.onComplete()
                }
            })
    }

    /**
     * Loads the notification settings for the cached user and returns the model held in
     * data.notification.
     */
    fun fetchNotification(callback: ResultCallback2<Notification>) {
        val params = HashMap<String, Any>()
        params["user_id"] = settingsCacheLocal.userId

        (l_2.N().b() as ApiService).getNotifications(authToken(), params)
            .enqueue(object : Callback<ResponseData?> {
                override fun onFailure(call: Call<ResponseData?>, t: Throwable) {
                    callback.onError("Notification error internal: ${t.message}")
                    callback.onComplete()
                }

                override fun onResponse(call: Call<ResponseData?>, response: Response<ResponseData?>) {
                    val body: ResponseData? = response.body()

                    if (body == null) {
                        val errorResponse = response.errorBody() ?: return
                        val data = ResponseError(errorResponse)

                        refreshToken(data) { success, message, newToken ->
                            if (success && newToken != null) fetchNotification(callback)
                            else savePayment(NotificationSaveAction(this@SettingsService, callback, message))
                        }

                        return
                    }

                    val notification = body.data?.notification

                    // If the reply has no notification object, onSuccess is skipped and only any
                    // message and onComplete reach the callback.
                    notification?.let { callback.onSuccess(it) }
                    body.message?.let { callback.onError(it) }
                    callback.onComplete()
                }
            })
    }

    /**
     * Fetches one page of blocked users, starting at the given offset.
     */
    fun fetchUsersBlocked(usersBlockedOffset: Int?, callback: ResultCallback<List<User>>) {
        val params = HashMap<String, Any>()
        params["user_id"] = settingsCacheLocal.userId
        // Kotlin's toString on a nullable Int gives text for both cases. For example, offset 20 is
        // sent as "20" and a null offset as "null".
        params["users_blocked_offset"] = usersBlockedOffset.toString()

        (l_2.N().b() as ApiService).getBlockedUsers(authToken(), params)
            .enqueue(object : Callback<ResponseData?> {
                override fun onFailure(call: Call<ResponseData?>, t: Throwable) {
                    callback.onError("Settings fetchUsersBlocked error internal: ${t.message}")
                    callback.onComplete()
                }

                override fun onResponse(call: Call<ResponseData?>, response: Response<ResponseData?>) {
                    val body: ResponseData? = response.body()

                    if (body == null) {
                        val errorResponse = response.errorBody() ?: return
                        val data = ResponseError(errorResponse)

                        refreshToken(data) { success, message, newToken ->
                            if (success && newToken != null) fetchUsersBlocked(usersBlockedOffset, callback)
                            else savePayment(UserListLoadAction(this@SettingsService, usersBlockedOffset, callback, message))
                        }

                        return
                    }

                    // Here the success flag chooses the branch. true yields the list with no
                    // message, and false or a missing flag yields only the message. In this method
                    // onSuccess and onError never follow the same reply.
                    if (body.success == true) {
                        // The users are copied into a new mutable list. When the reply has no
                        // users field, the caller receives an empty list rather than no onSuccess
                        // call.
                        val users: MutableList<User> = mutableListOf()
                        val blockedUsers = body.data?.users

                        blockedUsers?.let { users.addAll(it) }

                        callback.onSuccess(users)
                        callback.onComplete()
                    }
                    else {
                        // In the failure branch with no message, the callback gets only
                        // onComplete, with neither onSuccess nor onError.
                        body.message?.let { callback.onError(it) }
                        callback.onComplete()
                    }
                }
            })
    }
}
