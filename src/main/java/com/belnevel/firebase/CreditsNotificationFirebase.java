/*
 * Builds and posts a system notification for one credits payload. getMessageNotification stores
 * the payload in mCredits and then calls showNotification, which reads it to pick the tap target,
 * fetch the large icon, fill a builder on channel "default" and post the result. One shared
 * instance is kept by getInstance, holding the Context it was first created with until
 * clearInstance drops it.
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
import com.belnevel.model.Credits;
import com.squareup.picasso.Picasso;

import java.util.Random;

public class CreditsNotificationFirebase {

    private static CreditsNotificationFirebase instance;
    private Context mContext;
    private Credits mCredits;


    public CreditsNotificationFirebase(Context mContext) {
        this.mContext = mContext;
    }

    public static CreditsNotificationFirebase getInstance(Context context) {
        // Only the first caller's context is kept; later contexts are ignored until clearInstance
        // sets the field back to null.
        if (instance == null) {
            instance = new CreditsNotificationFirebase(context);
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public void getMessageNotification(Credits credits) {
        mCredits = credits;
        showNotification();
    }

    private void showNotification() {

        Intent notificationIntent;

        // A tap opens MatchActivity when its static flag says it is open, otherwise
        // SplashActivity, with UsersActivity's declared parent chain placed beneath it for Back
        // navigation.
        if (MatchActivity.isOpened) {
            notificationIntent = new Intent(mContext, MatchActivity.class);
        } else {
            notificationIntent = new Intent(mContext, SplashActivity.class);
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(UsersActivity.class);
        stackBuilder.addNextIntent(notificationIntent);

        Random random = new Random();
        // nextInt(10) yields 0 to 9; with FLAG_UPDATE_CURRENT a request code already in use
        // updates that existing PendingIntent instead of making a new one.
        int notificationID = random.nextInt(10);

        PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationID, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap icon;
        try {
            // Picasso's get() downloads synchronously, so it must run off the main thread; any
            // failure leaves the large icon null and the notification still posts.
            icon = Picasso.get().load(mCredits.getIcon()).get();
        } catch (Exception e) {
            icon = null;

        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, "default");

        notificationBuilder.setTicker(mCredits.getTitle())
                .setAutoCancel(true)
                .setContentTitle(mCredits.getTitle())
                .setContentText(mCredits.getMessage())
                .setSmallIcon(R.mipmap.icon_transparent)
                .setLargeIcon(icon)
                .setColor(mContext.getResources().getColor(R.color.colorPrimary))
                .setContentIntent(pendingIntent)
                .setNumber(random.nextInt(10));

        if (SharedPreferencesCustom.getNotificationSound(mContext) != 0) {
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }


        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // A separate draw from 0 to 9: if two credits both draw 4, the second replaces the first
        // on screen.
        notificationManager.notify(random.nextInt(10), notificationBuilder.build());


    }
}
