/*
 * Shows a chat message as a system notification, keeping one notification per sending contact.
 * getMessageNotification stores the Contacts payload and calls showNotification. That method
 * builds a tap intent to SplashActivity, fetches the sender's icon and uses the messages channel
 * from NotificationUtils. It then derives the notification id from the contact id, so a newer
 * message from the same contact replaces the older one.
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
import com.belnevel.model.Contacts;
import com.squareup.picasso.Picasso;

import java.util.Random;

public class MessageNotificationFirebase {

    private static MessageNotificationFirebase instance;
    private Context mContext;
    private Contacts mMessage;


    public MessageNotificationFirebase(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * The first context passed in stays in use until clearInstance resets the field.
     */
    public static MessageNotificationFirebase getInstance(Context context) {
        if (instance == null) {
            instance = new MessageNotificationFirebase(context);
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public void getMessageNotification(Contacts contacts) {
        mMessage = contacts;
        showNotification();
    }

    private void showNotification() {

        Intent notificationIntent;

        // Both branches open SplashActivity, so MatchActivity's flag does not change the tap
        // target here.
        if (MatchActivity.isOpened) {
            notificationIntent = new Intent(mContext, SplashActivity.class);
        } else {
            notificationIntent = new Intent(mContext, SplashActivity.class);
        }


        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(UsersActivity.class);
        stackBuilder.addNextIntent(notificationIntent);

        Random random = new Random();
        // Request code 0 to 9 for the pending intent; with FLAG_UPDATE_CURRENT a code already in
        // use updates the existing intent.
        int notificationID = random.nextInt(10);

        PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationID, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap icon;
        try {
            // Picasso's get() blocks until the download completes; any exception leaves the large
            // icon null.
            icon = Picasso.get().load(mMessage.getIcon()).get();
        } catch (Exception e) {
            icon = null;

        }

        String channelId;
        NotificationCompat.Builder notificationBuilder;

        String channelName = mContext.getString(R.string.notification_channel_message_name);
        // Creates the messages channel on Android 8.0+ when it is absent.
        channelId = NotificationUtils.getChannelId(mContext, NotificationUtils.CHANNEL_ID_MESSAGES, channelName);

        notificationBuilder = new NotificationCompat.Builder(mContext, channelId);

        notificationBuilder.setTicker(mMessage.getTitle());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle(mMessage.getTitle());
        notificationBuilder.setContentText(mMessage.getMessage());
        notificationBuilder.setSmallIcon(R.mipmap.icon_transparent);
        notificationBuilder.setLargeIcon(icon);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setColor(mContext.getResources().getColor(R.color.colorPrimary));

        // Badge count is 1 on 8.0+, and a random 0 to 9 below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setNumber(1);
        } else {
            notificationBuilder.setNumber(random.nextInt(10));
        }

        // Sound and vibration only apply when MatchActivity is not open and sound is enabled. On
        // 8.0+ the silent channel's settings govern instead.
        if (!MatchActivity.isOpened) {
            if (SharedPreferencesCustom.getNotificationSound(mContext) != 0) {
                notificationBuilder.setVibrate(new long[]{0, 300, 200, 300});
                notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }
        }


        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // One notification per contact: the id is taken from the first 9 digits of the contact id
        String value = Long.toString(mMessage.getContact_user1());

        String notification;
        // Nine digits at most always fit in int, whose maximum is 2,147,483,647. For example,
        // 12345678901 gives "123456789" and 42 stays "42".
        notification = value.length() <= 9 ? value.substring(0, value.length()) : value.substring(0, 9);
        // The id is the same for every message from one contact, so a new message replaces that
        // contact's previous notification.
        int notificationData = Integer.parseInt(notification);

        if (notificationManager != null) {
            notificationManager.notify(notificationData, notificationBuilder.build());
        }


    }

}
