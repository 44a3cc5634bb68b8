/*
 * Feeds data messages straight to MyFirebaseMessagingService.onMessageReceived and inspects the
 * posted notifications through the shadow NotificationManager. It checks which pushes produce a
 * notification, the text and HomeActivity intent each one carries, and the tab Home opens from
 * that intent. It also checks the message badge of a running Home and that onNewToken stores the
 * token in the session cache. A push whose id is not the logged-in user's posts nothing.
 */
package com.belnevel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cache.ContextCacheBase;
import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.common.firebase.MyFirebaseMessagingService;
import com.belnevel.home.view.HomeActivity;
import server.Db;

/** A message push shows a notification that opens Home on the messages tab and badges Home; another user's push is ignored. */
public class PushNotificationTest extends AppTest {
    @Test
    public void messagePushNotifiesOpensHomeOnMessagesAndBadgesHome() {
        Db.User me = loggedInUser("Ana");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The badge is hidden first, so its later VISIBLE state comes from the push rather than
        // from the initial unread count.
        waitFor(() -> HomeActivityTest.badge(home, R.id.menu_bottom_message) == View.GONE);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

        // The first push is addressed to another id and must post nothing; the second uses the
        // logged-in user's id.
        service.onMessageReceived(new RemoteMessage(Map.of("push_message", "1",
                "push", "{\"id\":\"someone-else\",\"title\":\"Bia\",\"description\":\"Hi\"}")));
        service.onMessageReceived(new RemoteMessage(Map.of("push_message", "1",
                "push", "{\"id\":\"" + me.id + "\",\"title\":\"Bia\",\"description\":\"Hi Ana\"}")));
        waitFor(() -> HomeActivityTest.badge(home, R.id.menu_bottom_message) == View.VISIBLE);

        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification shows that the push for the other id was dropped.
        assertEquals(1, posted.size());
        assertEquals("Hi Ana", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntents returns every intent held by the PendingIntent; the last is the activity
        // that opens on top, which is checked to be HomeActivity.
        Intent[] saved = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        Intent last = saved[saved.length - 1];
        assertEquals(HomeActivity.class.getName(), last.getComponent().getClassName());
        assertTrue(last.getBooleanExtra("value_home_notification_message", false));

        // Starting Home with that intent shows that the boolean extra selects the messages tab.
        HomeActivity opened = Robolectric.buildActivity(HomeActivity.class, last).setup().get();
        assertEquals(R.id.menu_bottom_message,
                ((BottomNavigationView) opened.findViewById(R.id.home_bottom_nav)).getSelectedItemId());
    }

    /** A like notification tapped after a later message notification still opens the likes tab; the push token is kept for registration. */
    @Test
    public void eachNotificationOpensItsOwnTabAndTheTokenIsKept() {
        Db.User me = loggedInUser("Ana");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        String push = "{\"id\":\"" + me.id + "\",\"title\":\"Bia\",\"description\":\"Bia\"}";
        service.onMessageReceived(new RemoteMessage(Map.of("push_like", "1", "push", push)));
        // The like notification's PendingIntent is taken before the message push is posted, so the
        // test can tell whether the later notification changed its extras.
        PendingIntent like = shadowOf(manager).getAllNotifications().get(0).contentIntent;
        service.onMessageReceived(new RemoteMessage(Map.of("push_message", "1", "push", push)));

        Intent[] saved = shadowOf(like).getSavedIntents();
        // The like intent still opens the interaction tab, so each notification kept its own
        // extras.
        HomeActivity opened = Robolectric.buildActivity(HomeActivity.class, saved[saved.length - 1]).setup().get();
        assertEquals(R.id.menu_bottom_interaction,
                ((BottomNavigationView) opened.findViewById(R.id.home_bottom_nav)).getSelectedItemId());

        // The token is read back through a new ContextCacheBase on the application, so it must
        // have been stored in the cache and not only held by the service.
        service.onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", new ContextCacheBase(RuntimeEnvironment.getApplication()).getFcmToken());
    }
}
