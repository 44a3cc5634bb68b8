/*
 * Forwards Firebase push data to the bottom bar of MatchActivity. Each method acts only when the
 * held context is a MatchActivity. Payloads arrive as JSON strings in the message data under the
 * contact, visits or likes keys. Gson parses each one into the matching model before it is handed
 * over. getInstance keeps one shared instance, and clearInstance drops it so the next call binds a
 * new context.
 */
package com.belnevel.presenter;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.belnevel.activity.MatchActivity;
import com.belnevel.model.Contacts;
import com.belnevel.model.Likes;
import com.belnevel.model.Visits;

public class PresenterNotification {

    private Context mContext;
    private static PresenterNotification instance;
    private Contacts mMessage;
    private Visits mVisits;
    private Likes mLikes;

    public PresenterNotification(Context context) {
        this.mContext = context;
    }

    /**
     * Creates the shared instance with the first context it is given. Contexts passed in later
     * calls are ignored until clearInstance is called.
     */
    public static PresenterNotification getInstance(Context context) {
        if (instance == null) instance = new PresenterNotification(context);
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public void getNotificationBottomBarFirebaseMessage(RemoteMessage remoteMessage) {
        if (mContext != null && mContext instanceof MatchActivity) {
            Gson gson = new Gson();
            // If the data has no contact key, Gson receives null and returns null, which is passed
            // on unchanged.
            mMessage = gson.fromJson(remoteMessage.getData().get("contact"), Contacts.class);
            ((MatchActivity) mContext).setNotificationBottomBarFirebaseMessage(mMessage);
        }
    }

    public void getNotificationBottomBarFirebaseMessage() {
        if (mContext != null && mContext instanceof MatchActivity) {
            // Passes an empty Contacts so the bottom bar is updated without any message data.
            Contacts contacts = new Contacts();
            ((MatchActivity) mContext).setNotificationBottomBarFirebaseMessage(contacts);
        }
    }

    public void getNotificationBottomBarFirebaseSolicitation() {
        if (mContext != null && mContext instanceof MatchActivity) {
            ((MatchActivity) mContext).setNotificationBottomBarFirebaseSolicitation();
        }
    }

    public void getNotificationBottomBarFirebaseVisits(RemoteMessage remoteMessage) {
        if (mContext != null && mContext instanceof MatchActivity) {
            Gson gson = new Gson();
            mVisits = gson.fromJson(remoteMessage.getData().get("visits"), Visits.class);
            ((MatchActivity) mContext).setNotificationBottomBarFirebaseVisits(mVisits);
        }
    }

    public void getNotificationBottomBarFirebaseLikes(RemoteMessage remoteMessage) {
        if (mContext != null && mContext instanceof MatchActivity) {
            Gson gson = new Gson();
            mLikes = gson.fromJson(remoteMessage.getData().get("likes"), Likes.class);
            ((MatchActivity) mContext).setNotificationBottomBarFirebaseLikes(mLikes);
        }
    }
}
