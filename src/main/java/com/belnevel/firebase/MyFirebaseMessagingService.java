/*
 * Receives Firebase Cloud Messaging events and routes data payloads to the matching notifier or
 * presenter. A token refresh is stored in shared preferences. Each incoming message is checked
 * against its payload keys: "contact", "visits", "likes", "credits" and "topicos_mk". For each key
 * present, the matching JSON string is parsed with Gson into its model and handed on. The static
 * isOpened flags of MatchActivity and MessagereadActivity, together with the stored notification
 * settings, decide whether that target is an in-app presenter, a system notification or both.
 */
package com.belnevel.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.belnevel.activity.MatchActivity;
import com.belnevel.activity.MessagereadActivity;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.Contacts;
import com.belnevel.model.Credits;
import com.belnevel.model.Likes;
import com.belnevel.model.Topicos;
import com.belnevel.model.Visits;
import com.belnevel.presenter.PresenterMessage;
import com.belnevel.presenter.PresenterNotification;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * These fields only hold the most recently parsed payload; nothing in this class reads them
     * afterwards.
     */
    private Gson mGson;
    private Contacts mMessage;
    private Likes mLikes;
    private Visits mVisits;
    private Credits mCredits;
    private Topicos mTopicos;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Each refreshed token overwrites the one stored before.
        SharedPreferencesCustom.setTokenFirebaseNotification(getApplicationContext(), s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        mGson = new Gson();

        // Each key has its own if, so a message carrying several keys, such as both "likes" and
        // "credits", runs every matching branch in turn.
        if (remoteMessage.getData().size() > 0 && remoteMessage.getData().containsKey("contact")) {

            // While MatchActivity is open, the message goes to PresenterNotification. The system
            // notification below needs the flag false and the messages setting non-zero, so only
            // one of the two fires.
            if (MatchActivity.isOpened) {
                PresenterNotification.getInstance(this).getNotificationBottomBarFirebaseMessage(remoteMessage);
            }

            if (SharedPreferencesCustom.getNotificationMessages(getApplicationContext()) != 0 && !MatchActivity.isOpened) {
                mMessage = mGson.fromJson(remoteMessage.getData().get("contact"), Contacts.class);
                MessageNotificationFirebase.getInstance(this).getMessageNotification(mMessage);
            }

            // Independently of the branches above, an open MessagereadActivity receives the raw
            // message to update its list.
            if (MessagereadActivity.isOpened) {
                PresenterMessage.getInstance(this).updateListaRecyclerMessage(remoteMessage);
            }
        }

        if (remoteMessage.getData().size() > 0 && remoteMessage.getData().containsKey("visits")) {

            if (MatchActivity.isOpened) {
                PresenterNotification.getInstance(this).getNotificationBottomBarFirebaseVisits(remoteMessage);
            }

            // Unlike messages, a visit posts a system notification whenever its setting is
            // non-zero, even while MatchActivity is open.
            if (SharedPreferencesCustom.getNotificationVisits(getApplicationContext()) != 0) {
                mVisits = mGson.fromJson(remoteMessage.getData().get("visits"), Visits.class);
                VisitsNotificationFirebase.getInstance(this).getMessageNotification(mVisits);
            }
        }

        if (remoteMessage.getData().size() > 0 && remoteMessage.getData().containsKey("likes")) {

            if (MatchActivity.isOpened) {
                PresenterNotification.getInstance(this).getNotificationBottomBarFirebaseLikes(remoteMessage);
            }

            // Likes behave like visits: the setting alone decides the system notification.
            if (SharedPreferencesCustom.getNotificationLikes(getApplicationContext()) != 0) {
                mLikes = mGson.fromJson(remoteMessage.getData().get("likes"), Likes.class);
                LikesNotificationFirebase.getInstance(this).getMessageNotification(mLikes);
            }
        }
        // Credits have no setting or activity check, so any message with this key posts a
        // notification.
        if (remoteMessage.getData().size() > 0 && remoteMessage.getData().containsKey("credits")) {

            mCredits = mGson.fromJson(remoteMessage.getData().get("credits"), Credits.class);
            CreditsNotificationFirebase.getInstance(this).getMessageNotification(mCredits);
        }

        // For topic messages, getFrom reports the topic path, so it is matched by substring. This
        // block runs only while MatchActivity is closed.
        if (!MatchActivity.isOpened && remoteMessage.getData().size() > 0 && remoteMessage.getData().containsKey("topicos_mk")) {

            if (remoteMessage.getFrom().contains("belnevel_topico_not_login")) {
                // The not_login topic is shown only when the stored user id is 0.
                if (SharedPreferencesCustom.getPreferenceUserId(this) == 0) {
                    mTopicos = mGson.fromJson(remoteMessage.getData().get("topicos_mk"), Topicos.class);
                    TopicosFirebase.getInstance(this).getMessageNotification(mTopicos);
                }
            } else if (remoteMessage.getFrom().contains("belnevel_topico_mulheres") || remoteMessage.getFrom().contains("belnevel_topico_homens")) {
                mTopicos = mGson.fromJson(remoteMessage.getData().get("topicos_mk"), Topicos.class);
                TopicosFirebase.getInstance(this).getMessageNotification(mTopicos);
            }
        }

        // The all topic is checked outside the MatchActivity condition, so it shows even when
        // MatchActivity is open.
        if (remoteMessage.getData().size() > 0 && remoteMessage.getData().containsKey("topicos_mk")) {

            if (remoteMessage.getFrom().contains("belnevel_topico_all")) {
                mTopicos = mGson.fromJson(remoteMessage.getData().get("topicos_mk"), Topicos.class);
                TopicosFirebase.getInstance(this).getMessageNotification(mTopicos);
            }
        }
    }
}
