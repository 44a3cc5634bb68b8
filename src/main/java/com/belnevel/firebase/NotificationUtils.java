/*
 * Creates notification channels on demand for the likes, visits and messages notifiers, and
 * deletes them. Below Android 8.0 there are no channels, so getChannelId just returns the id and
 * deleteChannelId returns at once.
 */
package com.belnevel.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationUtils {

    public static final String CHANNEL_ID_MESSAGES = "com.belnevel.channel.messages";
    public static final String CHANNEL_ID_VISITS = "com.belnevel.channel.visits";
    public static final String CHANNEL_ID_LIKES = "com.belnevel.channel.likes";

    public static String getChannelId(Context context, String channelId, String channelName) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return channelId;
        }

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A channel is created only when no channel with this id exists, so a later call with
        // another name changes nothing. Deleting the channel first lets the next call recreate it.
        if (mNotificationManager.getNotificationChannel(channelId) == null) {

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            // A null sound makes the channel silent; on 8.0+ that takes precedence over a
            // builder's setSound.
            notificationChannel.setSound(null, null);

            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        return channelId;
    }

    public static void deleteChannelId(Context context, String channelId) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.deleteNotificationChannel(channelId);
    }
}
