/*
 * Shows a topic broadcast as a system notification that opens SplashActivity.
 * getMessageNotification stores the Topicos payload and calls showNotification. The payload
 * supplies the title, text, icon and whether to play sound. Every topic notification is posted
 * under the same id, so a new one replaces the last.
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
import com.belnevel.activity.SplashActivity;
import com.belnevel.model.Topicos;
import com.squareup.picasso.Picasso;

import java.util.Random;

public class TopicosFirebase {

    private static TopicosFirebase instance;
    private Context mContext;
    private Topicos mTopicos;


    public TopicosFirebase(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The first context passed in stays until clearInstance resets the field.
     */
    public static TopicosFirebase getInstance(Context context) {
        if (instance == null) {
            instance = new TopicosFirebase(context);
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public void getMessageNotification(Topicos topicos) {
        mTopicos = topicos;
        showNotification();
    }


    /**
     * This method is public, but it reads mTopicos, so it needs a prior getMessageNotification
     * call to have set that field.
     */
    public void showNotification() {

        Intent notificationIntent = new Intent(mContext, SplashActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        // Only SplashActivity is placed on the stack; no parent activities are added.
        stackBuilder.addNextIntent(notificationIntent);

        Random random = new Random();
        // Request code 0 to 9; FLAG_UPDATE_CURRENT updates an existing pending intent that shares
        // the code.
        int notificationID = random.nextInt(10);

        PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationID, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap icon;
        try {
            // A synchronous fetch; any exception leaves the large icon null.
            icon = Picasso.get().load(mTopicos.getIcon()).get();
        } catch (Exception e) {
            icon = null;

        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, "default");

        notificationBuilder.setTicker(mTopicos.getTitle())
                .setAutoCancel(true)
                .setContentTitle(mTopicos.getTitle())
                .setContentText(mTopicos.getMessage())
                .setSmallIcon(R.mipmap.icon_transparent)
                .setLargeIcon(icon)
                .setColor(mContext.getResources().getColor(R.color.colorPrimary))
                .setContentIntent(pendingIntent)
                .setNumber(1);

        // The payload decides the sound; no stored setting is consulted here.
        if (mTopicos.getSound()) {
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }


        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 1 keeps at most one topic notification on screen.
        notificationManager.notify(1, notificationBuilder.build());
    }
}
