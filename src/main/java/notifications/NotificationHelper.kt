/*
 * Builds and posts heads-up notifications for call, like, message and visit pushes. Each
 * show…Notification method reads title, description and icon from a PushNotification, builds a
 * back-stack PendingIntent into HomeActivity, and passes everything to showNotification. For
 * calls, HistoricActivity sits on top of that stack; for the others, a boolean extra rides on the
 * home intent. showNotification makes sure the channel exists on Android O and later, then loads
 * the icon synchronously with Picasso and configures a NotificationCompat builder on that same
 * channel id. Finally it either posts the notification through NotificationDispatcher's manager or
 * queues it on the shared side channel.
 */
package notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.belnevel.R
import com.belnevel.common.model.PushNotification
import com.belnevel.historic.view.HistoricActivity
import com.belnevel.home.view.HomeActivity
import com.squareup.picasso.Picasso
import compat.NotificationDispatcher
import java.util.Random

class NotificationHelper(val mContext: Context) {
    val TAG = NotificationHelper::class.java.simpleName

    /**
     * Picasso's synchronous get() refuses to run on the main thread. That exception, like any
     * other icon-load failure, is caught below, so a call from the main thread still posts the
     * notification, just without a large icon.
     */
    fun showNotification(title: String?,
                         message: String?,
                         icon: String?,
                         src: PendingIntent?,
                         sound: Boolean) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = mContext.getString(R.string.app_name)
            val description = mContext.getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_HIGH
            // The channel id is the app_name string, the same id handed to the builder below.
            // Creating a channel that already exists keeps the existing one, so calling this on
            // every notification adds no extra channels.
            val channel = NotificationChannel(mContext.getString(R.string.app_name),
                name,
                importance)
            channel.description = description
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val notificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        var bitmap: Bitmap? = null
        try {
            val id = Picasso.get()
            // A null icon gives a request with no image. A blank icon such as "  " trims to empty
            // and throws here, and the catch turns that into a null bitmap.
            val d = if (icon == null) {
                id.load(null as Uri?)
            } else {
                if (icon.trim().isEmpty()) {
                    throw IllegalArgumentException("Path must not be empty.")
                }
                id.load(Uri.parse(icon))
            }
            // Scales the icon to 48x48 pixels before the blocking get().
            d.resize(48,48)
            bitmap = d.get()
        } catch (e: Exception) {
            StringBuilder().append(TAG)
                .append("Error bitmap icon: ").append(e.message).toString()
        }

        val builder = NotificationCompat.Builder(mContext,
            mContext.getString(R.string.app_name))
        builder.setSmallIcon(R.mipmap.ic_launcher)
        // A null bitmap leaves the notification without a large icon.
        builder.setLargeIcon(bitmap)
        // Falls back to the app name when the push has no title, for both the visible title and
        // the ticker.
        builder.setContentTitle(title ?: mContext.getString(R.string.app_name))
        builder.setTicker(title ?: mContext.getString(R.string.app_name))
        builder.setContentText(message)
        builder.setContentIntent(src)
        builder.setAutoCancel(true)
        // 1 is NotificationCompat.PRIORITY_HIGH, which decides heads-up display below Android O,
        // where there are no channels.
        builder.setPriority(1)
        builder.setColor(ContextCompat.getColor(mContext, R.color.colorPrimary))

        // The pattern reads: wait 0 ms, vibrate 300 ms, pause 200 ms, vibrate 300 ms. On Android O
        // and later, the channel's own sound and vibration settings take precedence over these
        // builder values.
        if(sound) {
            builder.setVibrate(longArrayOf(0, 300, 200, 300))
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }

        val random = Random()
        val dispatcher = NotificationDispatcher(mContext)
        // nextInt(11) yields 0 to 10, so there are at most eleven distinct ids. A later
        // notification that draws an id already on screen replaces that one.
        val notificationId = random.nextInt(11)
        val notification = builder.build()
        val extras = notification.extras
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            // Side-channel notifications are handed to the side channel instead of being posted
            val task = NotificationDispatcher.NotifyTask(mContext.packageName, notificationId, notification)
            // The lock ensures only one SideChannel is created even when several threads post at
            // once. It is built on the application context rather than the caller's context.
            synchronized(NotificationDispatcher.lock) {
                if (NotificationDispatcher.sideChannel == null) {
                    NotificationDispatcher.sideChannel =
                        NotificationDispatcher.SideChannel(mContext.applicationContext)
                }
                NotificationDispatcher.sideChannel.handler.obtainMessage(0, task).sendToTarget()
            }
            // Clears any system-posted notification with this id and a null tag, so only the
            // side-channel copy remains.
            dispatcher.manager.cancel(null, notificationId)
        } else {
            dispatcher.manager.notify(null, notificationId, notification)
        }
    }

    /**
     * The back stack is HomeActivity, with its declared parents, beneath HistoricActivity, so Back
     * from the history screen returns home. Request code 0 is used only by this method.
     */
    fun showCallNotification(notification: PushNotification, sound: Boolean) {
        val title = notification.title
        val message = notification.description
        val icon = notification.icon
        val id = notification.call?.user
        val data = notification.call
        val home = Intent(mContext, HomeActivity::class.java)
        val historic = Intent(mContext, HistoricActivity::class.java)
        // FLAG_IMMUTABLE is needed from Android 12 (S) on, where every PendingIntent must declare
        // its mutability. FLAG_UPDATE_CURRENT makes a later call with the same request code
        // replace the stored intent's extras.
        val pendingIntent = TaskStackBuilder.create(mContext).run {
            // Add the intent, which inflates the back stack
            addNextIntentWithParentStack(home)
            addNextIntent(historic)

            // Get the PendingIntent containing the entire back stack
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            else
                getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        this.showNotification(title, message, icon, pendingIntent, sound)
    }

    fun showLikeNotification(notification: PushNotification, sound: Boolean) {
        val title = notification.title
        val message = notification.description
        val icon = notification.icon
        val id = notification.like?.user
        val data = notification.like
        val home = Intent(mContext, HomeActivity::class.java)
        home.putExtra("value_home_notification_like", true)
        val pendingIntent = TaskStackBuilder.create(mContext).run {
            // Add the intent, which inflates the back stack
            addNextIntentWithParentStack(home)

            // Get the PendingIntent containing the entire back stack
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                // Extras do not take part in PendingIntent matching, so the like, message and
                // visit intents each take their own request code (1, 2, 3) to keep their own
                // extras, and each notification opens its own tab.
                getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            else
                getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        this.showNotification(title, message, icon, pendingIntent, sound)
    }

    fun showMessageNotification(notification: PushNotification, sound: Boolean) {
        val title = notification.title
        val message = notification.description
        val icon = notification.icon
        val id = notification.message?.user
        val data = notification.message
        val home = Intent(mContext, HomeActivity::class.java)
        home.putExtra("value_home_notification_message", true)
        val pendingIntent = TaskStackBuilder.create(mContext).run {
            // Add the intent, which inflates the back stack
            addNextIntentWithParentStack(home)

            // Get the PendingIntent containing the entire back stack
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                getPendingIntent(2, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            else
                getPendingIntent(2, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        this.showNotification(title, message, icon, pendingIntent, sound)
    }

    fun showVisitNotification(notification: PushNotification, sound: Boolean) {
        val title = notification.title
        val message = notification.description
        val icon = notification.icon
        val id = notification.visit?.user
        val data = notification.visit
        val home = Intent(mContext, HomeActivity::class.java)
        home.putExtra("value_home_notification_visit", true)
        val pendingIntent = TaskStackBuilder.create(mContext).run {
            // Add the intent, which inflates the back stack
            addNextIntentWithParentStack(home)

            // Get the PendingIntent containing the entire back stack
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                getPendingIntent(3, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            else
                getPendingIntent(3, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        this.showNotification(title, message, icon, pendingIntent, sound)
    }
}
