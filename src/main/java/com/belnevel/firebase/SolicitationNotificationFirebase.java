/*
 * Shows a system notification for a solicitation payload carried in a Contacts object.
 * getMessageNotification stores the payload and calls showNotification. That method targets
 * SplashActivity, fetches the icon and builds on channel "default". It then posts the notification
 * under the sender's user id, so each user has at most one such notification at a time.
 */
package com.belnevel.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;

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

public class SolicitationNotificationFirebase {

    private static SolicitationNotificationFirebase instance;
    private Context mContext;
    private Contacts mMessage;


    public SolicitationNotificationFirebase(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * The first context passed in is kept until clearInstance sets the field back to null.
     */
    public static SolicitationNotificationFirebase getInstance(Context context) {
        if (instance == null) {
            instance = new SolicitationNotificationFirebase(context);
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

        // Both branches open SplashActivity, with UsersActivity's parent chain beneath it.
        if (MatchActivity.isOpened) {
            notificationIntent = new Intent(mContext, SplashActivity.class);

        } else {
            notificationIntent = new Intent(mContext, SplashActivity.class);
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(UsersActivity.class);
        stackBuilder.addNextIntent(notificationIntent);

        Random random = new Random();
        // Request code 0 to 9; a code already in use is updated in place because of
        // FLAG_UPDATE_CURRENT.
        int notificationID = random.nextInt(10);

        PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationID, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap icon;
        try {
            // A blocking download that needs a background thread; any exception leaves the icon
            // null.
            icon = Picasso.get().load(mMessage.getIcon()).get();
        } catch (Exception e) {
            icon = null;

        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, "default");

        notificationBuilder.setTicker(mMessage.getTitle())
                .setAutoCancel(true)
                .setContentTitle(mMessage.getTitle())
                .setContentText(mMessage.getMessage())
                .setSmallIcon(R.mipmap.icon_transparent)
                .setLargeIcon(icon)
                .setColor(mContext.getResources().getColor(R.color.colorPrimary))
                .setContentIntent(pendingIntent)
                .setNumber(random.nextInt(10));

        // Vibration and sound are added only when MatchActivity is closed and the sound setting is
        // non-zero.
        if (!MatchActivity.isOpened) {
            if (SharedPreferencesCustom.getNotificationSound(mContext) != 0) {
                // Pattern: wait 0 ms, vibrate 300 ms, pause 200 ms, vibrate 300 ms.
                notificationBuilder.setVibrate(new long[]{0, 300, 200, 300});
                notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }
        }

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // The id is the user id cast to int, so a second solicitation from the same user replaces
        // the first.
        notificationManager.notify((int) mMessage.getUserId(), notificationBuilder.build());


    }

}
