/*
 * Builds and posts a system notification for one likes payload, following the same store-then-show
 * sequence as the other notifiers in this package. showNotification picks the tap target from
 * MatchActivity's static flag, fetches the large icon, and obtains the likes channel from
 * NotificationUtils, which creates the channel when needed. It then sets a badge number that
 * depends on the Android version, adds sound and vibration only when allowed, and posts the
 * notification under a random id.
 */
package com.belnevel.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.belnevel.R;
import com.belnevel.activity.MatchActivity;
import com.belnevel.activity.SplashActivity;
import com.belnevel.activity.UsersActivity;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.Likes;
import com.squareup.picasso.Picasso;

import java.util.Random;

public class LikesNotificationFirebase {

    private static LikesNotificationFirebase instance;
    private Context mContext;
    private Likes mLikes;


    public LikesNotificationFirebase(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * The first context passed in is the one every later call uses, until clearInstance resets the
     * field.
     */
    public static LikesNotificationFirebase getInstance(Context context) {
        if (instance == null) {
            instance = new LikesNotificationFirebase(context);
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public void getMessageNotification(Likes likes) {
        mLikes = likes;
        showNotification();
    }

    private void showNotification() {

        Intent notificationIntent;

        // MatchActivity is the tap target while flagged open; otherwise the tap goes through
        // SplashActivity.
        if (MatchActivity.isOpened) {
            notificationIntent = new Intent(mContext, MatchActivity.class);

        } else {
            notificationIntent = new Intent(mContext, SplashActivity.class);
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(UsersActivity.class);
        stackBuilder.addNextIntent(notificationIntent);

        Random random = new Random();
        // Request code in 0 to 9; a code already held by a pending intent is reused and, with
        // FLAG_UPDATE_CURRENT, updated.
        int notificationID = random.nextInt(10);

        PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationID, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap icon;
        try {
            // A synchronous download, valid only off the main thread; on any exception the large
            // icon stays null.
            icon = Picasso.get().load(mLikes.getIcon()).get();
        } catch (Exception e) {
            icon = null;

        }

        String channelId;
        NotificationCompat.Builder notificationBuilder;

        String channelName = mContext.getString(R.string.notification_channel_likes_name);
        // On Android 8.0 and later the channel is created if it is absent; below 8.0 the id is
        // only returned.
        channelId = NotificationUtils.getChannelId(mContext, NotificationUtils.CHANNEL_ID_LIKES, channelName);

        notificationBuilder = new NotificationCompat.Builder(mContext, channelId);

        notificationBuilder.setTicker(mLikes.getTitle());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle(mLikes.getTitle());
        notificationBuilder.setContentText(mLikes.getMessage());
        notificationBuilder.setSmallIcon(R.mipmap.icon_transparent);
        notificationBuilder.setLargeIcon(icon);
        notificationBuilder.setColor(mContext.getResources().getColor(R.color.colorPrimary));
        notificationBuilder.setContentIntent(pendingIntent);

        // On 8.0+ the badge count is fixed at 1; older versions get a random 0 to 9.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setNumber(1);
        } else {
            notificationBuilder.setNumber(random.nextInt(10));
        }

        // Vibration and sound are added only while MatchActivity is not flagged open and the sound
        // setting is non-zero. On 8.0+ the channel's settings decide sound, and NotificationUtils
        // creates this channel silent, so these take effect on older versions.
        if (!MatchActivity.isOpened) {
            if (SharedPreferencesCustom.getNotificationSound(mContext) != 0) {
                // Pattern: wait 0 ms, vibrate 300 ms, pause 200 ms, vibrate 300 ms.
                notificationBuilder.setVibrate(new long[]{0, 300, 200, 300});
                notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }
        }


        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // The id is a fresh 0 to 9 draw, so a like drawing an id already shown replaces that
            // notification.
            notificationManager.notify(random.nextInt(10), notificationBuilder.build());
        }

    }
}
