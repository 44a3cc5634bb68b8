/*
 * Handles incoming Firebase push messages for the logged-in user. Each data key among
 * push_message, push_like, push_visit and push_call selects a branch, and each branch parses the
 * "push" payload with Gson into a PushNotification. A branch drops the push if its id differs from
 * the stored user id; otherwise it may show a notification through NotificationHelper and then
 * posts a badge broadcast on the main thread. ContextComponent, built in onCreate, is the shared
 * state: it holds the user id, the per-type notification settings and the preference counters that
 * the branches increment. Every access goes through the nullable component, so nothing is read or
 * stored before onCreate runs.
 */
package com.belnevel.common.firebase

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.belnevel.common.model.PushNotification

import flags.FeatureFlags

import notifications.ContextComponent
import notifications.NotificationHelper

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Null until onCreate; every use is a safe call, so while it is unset the counters are skipped
     * and the settings read as null.
     */
    private var contextComponent: ContextComponent? = null
    /**
     * Assigned in onCreate; its broadcasts are only sent through the main-looper handler.
     */
    @JvmField var analyticsTracker: LocalBroadcastManager? = null

    private val logTag = MyFirebaseMessagingService::class.java.simpleName

    /**
     * The four key checks are separate ifs, so one message carrying several keys runs several
     * branches in order. A user-id mismatch returns from the whole method, so it also skips every
     * later branch. Any exception, such as malformed JSON, is logged and reported rather than
     * thrown.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            // Bound to the main looper so that the badge broadcasts are sent from the main thread
            // rather than the thread this method runs on.
            val handler = Handler(Looper.getMainLooper())
            val callConfigParser = Gson()
            val notificationHelper = NotificationHelper(this)
            Log.d(logTag, "remoteMessage: $remoteMessage")
            if (remoteMessage.data.isNotEmpty() && remoteMessage.data.containsKey("push_message")) {
                val pushNotification = callConfigParser.fromJson(remoteMessage.data["push"], PushNotification::class.java)
                // Pushes addressed to another user than the logged-in one are ignored
                if (pushNotification.id != loggedInUserId) {
                    Log.d(logTag, "userId: ${pushNotification.id} not user log")
                    return
                }
                val notificationMessage = contextComponent?.notification?.notificationMessage
                // A setting of exactly 0 turns this type off, and null counts as on. For example,
                // null or 1 shows the notification and bumps the counter, while 0 suppresses both.
                if (notificationMessage == null || notificationMessage != 0) {
                    contextComponent?.apply {
                        // Read-increment-write of the unread counter: a stored 2 becomes 3, and a
                        // missing key starts from 0, so the first message stores 1.
                        putInt(
                            "logged_in_users_notification_number_message",
                            preferences.getInt("logged_in_users_notification_number_message", 0) + 1,
                        )
                    }

                    notificationHelper.showMessageNotification(pushNotification, isSoundEnabled)
                }
                // Posted even when the setting suppressed the notification itself.
                handler.post { analyticsTracker?.sendBroadcast(Intent("key_home_notifications").putExtra("value_home_notification_badge_message", true)) }
            }
            if (remoteMessage.data.isNotEmpty() && remoteMessage.data.containsKey("push_like")) {
                val pushNotification = callConfigParser.fromJson(remoteMessage.data["push"], PushNotification::class.java)
                // Pushes addressed to another user than the logged-in one are ignored
                if (pushNotification.id != loggedInUserId) {
                    Log.d(logTag, "userId: ${pushNotification.id} not user log")
                    return
                }
                val notificationLike = contextComponent?.notification?.notificationLike
                if (notificationLike == null || notificationLike != 0) {
                    contextComponent?.apply {
                        putInt(
                            "logged_in_users_notification_number_like",
                            preferences.getInt("logged_in_users_notification_number_like", 0) + 1,
                        )
                    }

                    notificationHelper.showLikeNotification(pushNotification, isSoundEnabled)
                }
                handler.post { analyticsTracker?.sendBroadcast(Intent("key_home_notifications").putExtra("value_home_notification_badge_like", true)) }
            }
            if (remoteMessage.data.isNotEmpty() && remoteMessage.data.containsKey("push_visit")) {
                val pushNotification = callConfigParser.fromJson(remoteMessage.data["push"], PushNotification::class.java)
                // Pushes addressed to another user than the logged-in one are ignored
                if (pushNotification.id != loggedInUserId) {
                    Log.d(logTag, "userId: ${pushNotification.id} not user log")
                    return
                }
                val notificationVisit = contextComponent?.notification?.notificationVisit
                if (notificationVisit == null || notificationVisit != 0) {
                    // Same counter update as for messages, under the visit key.
                    contextComponent?.apply {
                        putInt(
                            "logged_in_users_notification_number_visit",
                            preferences.getInt("logged_in_users_notification_number_visit", 0) + 1,
                        )
                    }

                    notificationHelper.showVisitNotification(pushNotification, isSoundEnabled)
                }
                handler.post { analyticsTracker?.sendBroadcast(Intent("key_home_notifications").putExtra("value_home_notification_badge_visit", true)) }
            }
            if (remoteMessage.data.isNotEmpty() && remoteMessage.data.containsKey("push_call")) {
                val pushNotification = callConfigParser.fromJson(remoteMessage.data["push"], PushNotification::class.java)
                // Pushes addressed to another user than the logged-in one are ignored
                if (pushNotification.id != loggedInUserId) {
                    Log.d(logTag, "userId: ${pushNotification.id} not user log")
                    return
                }
                // The call notification is only shown while both call states are off
                if (FeatureFlags.isCallOngoing == false && FeatureFlags.isCallStarting == false) {
                    val notificationCall = contextComponent?.notification?.notificationCall
                    if (notificationCall == null || notificationCall != 0) {
                        notificationHelper.showCallNotification(pushNotification, isSoundEnabled)
                    }
                }
                // The historic badge broadcast goes out whatever the call state or setting.
                handler.post { analyticsTracker?.sendBroadcast(Intent("key_home_notifications").putExtra("value_home_notification_badge_historic", true)) }
            }
        } catch (e: Exception) {
            Log.d(logTag, "handleMessage e: ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onNewToken(token: String) {
        // Stores the refreshed FCM token; a token arriving before onCreate is dropped.
        contextComponent?.putString("logged_in_users_token_fcm", token)
    }

    /**
     * Called when the service is created.
     * Sets up the context component and analytics tracker.
     */
    override fun onCreate() {
        contextComponent = ContextComponent(applicationContext, 0)
        analyticsTracker = LocalBroadcastManager.getInstance(this)
    }

    /**
     * Returns true if the sound is enabled.
     *
     * @return true if the sound is enabled.
     */
    private val isSoundEnabled: Boolean
        get() = contextComponent?.notification?.notificationSound?.let {
            // Sound is off only when notificationSound is exactly 0. A null component or setting
            // skips let and yields null, and null != true makes the result true.
            it == 0
        } != true

    /**
     * Returns the logged in user's id or null if not logged in.
     *
     * @return the logged in user's id or null if not logged in.
     */
    private val loggedInUserId: String?
        get() = contextComponent?.userId
}
