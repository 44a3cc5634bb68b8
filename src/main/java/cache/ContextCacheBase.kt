/*
 * Keeps the logged-in session as entries in one private preferences file: the access token, the
 * user as Gson JSON with its id under a separate key, a device id, the push token, notification
 * data and free keys. Several getters (getLocalUserId, loadUser, cachedUser, getLocalToken) read
 * the same entry as another getter. Every write goes through apply and is saved in the background,
 * except refresh, which commits before returning.
 */
package cache

import android.content.Context
import android.content.SharedPreferences
import app.base.LocalCache
import com.belnevel.common.model.NotificationNumber
import com.belnevel.common.model.Notification
import com.belnevel.common.model.Token
import com.belnevel.common.model.User
import com.google.gson.Gson
import java.util.UUID

/**
 * The session store over the app's shared preferences; every subclass reads and writes the same
 * file, so a login saved through one is seen by all.
 */
open class ContextCacheBase(context: Context) : LocalCache {
    /**
     * Taken from the application context, so keeping this store does not keep a screen's context
     * alive.
     */
    val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)
    private val gson = Gson()

    override fun getUserId(): String? = preferences.getString(USER_ID, null)

    override fun getLocalUserId(): String? = getUserId()

    override fun getToken(): String? = preferences.getString(TOKEN, null)

    override fun getLocalToken(): String? = getToken()

    /**
     * Only the token's access string is kept. A null token writes null, which SharedPreferences
     * treats as removing the key.
     */
    override fun saveToken(token: Token?) {
        preferences.edit().putString(TOKEN, token?.accessToken).apply()
    }

    /**
     * Reads back the JSON that saveUser wrote, and null when no user is stored.
     */
    override fun getUser(): User? = preferences.getString(USER, null)?.let { gson.fromJson(it, User::class.java) }

    override fun loadUser(): User? = getUser()

    override fun cachedUser(): User? = getUser()

    /**
     * The JSON and the id change in one edit, so getUser and getUserId agree. A null user removes
     * both.
     */
    override fun saveUser(user: User?) {
        preferences.edit().putString(USER, user?.let(gson::toJson)).putString(USER_ID, user?.userId).apply()
    }

    /**
     * On the first call a random UUID is made and stored, and later calls return that same one.
     * refresh keeps it, so it lasts across logins.
     */
    override fun getDeviceId(): String? {
        return preferences.getString(DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(DEVICE_ID, it).apply()
        }
    }

    override fun getFcmToken(): String? = preferences.getString(FCM_TOKEN, null)

    override fun saveFcmToken(token: String?) {
        preferences.edit().putString(FCM_TOKEN, token).apply()
    }

    /**
     * This key has no constant below. It reads null until something writes it.
     */
    override fun getMatch(): String? = preferences.getString("logged_in_which_genre_to_search", null)

    override fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    override fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getString(key: String): String? = preferences.getString(key, null)

    fun getInt(key: String, fallback: Int): Int = preferences.getInt(key, fallback)

    /**
     * An unset key reads as 0.
     */
    override fun getInt(key: String): Int = getInt(key, 0)
    /**
     * An unset key reads as false.
     */
    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    override fun putCacheError(error: String?) {
        preferences.edit().putString(CACHE_ERROR, error).apply()
    }

    /**
     * Any object is written as JSON, but loadNotificationNumber parses it as NotificationNumber,
     * so only fields with matching names come back.
     */
    override fun saveNotificationNumber(notificationNumber: Any?) {
        preferences.edit().putString(NOTIFICATIONS_NUMBER, notificationNumber?.let(gson::toJson)).apply()
    }

    override fun loadNotificationNumber(): NotificationNumber? =
        preferences.getString(NOTIFICATIONS_NUMBER, null)?.let { gson.fromJson(it, NotificationNumber::class.java) }

    override fun saveNotification(notification: Any?) {
        preferences.edit().putString(NOTIFICATION, notification?.let(gson::toJson)).apply()
    }

    fun loadNotification(): Notification? =
        preferences.getString(NOTIFICATION, null)?.let { gson.fromJson(it, Notification::class.java) }

    /** Ends the session (log out, delete account): every stored value goes but the device's id. */
    override fun refresh() {
        // The editor applies clear before its puts, whatever the call order, so the device id put
        // here survives the wipe. commit writes at once, so nothing of the old session is read
        // afterwards.
        preferences.edit().clear().putString(DEVICE_ID, getDeviceId()).commit()
    }

    /** Drops the stored user before the splash saves the fresh one; the session (token) stays. */
    override fun clear() {
        // Only the user and its id are removed. The token, device id and push token stay.
        preferences.edit().remove(USER).remove(USER_ID).apply()
    }

    companion object {
        /**
         * Every key lives in this file. Renaming a constant leaves values saved under the old name
         * unreadable.
         */
        const val FILE = "logged_in_users"
        const val USER_ID = "logged_in_users_id"
        const val TOKEN = "logged_in_users_token"
        const val USER = "logged_in_users_user"
        const val DEVICE_ID = "logged_in_users_device_id"
        const val FCM_TOKEN = "logged_in_users_token_fcm"
        const val CACHE_ERROR = "logged_in_users_cache_error"
        const val NOTIFICATIONS_NUMBER = "logged_in_users_notifications_number"
        const val NOTIFICATION = "logged_in_users_notification"
    }
}
