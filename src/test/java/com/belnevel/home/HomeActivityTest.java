/*
 * Drives HomeActivity through Robolectric against the server database from AppTest. It covers the
 * tab selected at start, the online flag and the two badges, the RTM login repeated after an
 * expired token, closing the VIP offer dialog, and the toolbar and ad dialog across tabs. Each
 * test first sets up a session with loggedInUser, then polls with waitFor for the results of
 * background calls. The static badge helper reads a bottom-navigation badge's visibility and is
 * shared with PushNotificationTest.
 */
package com.belnevel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.rtm.RtmManager;
import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.common.model.StoreVipOffer;
import com.belnevel.home.view.HomeActivity;
import com.belnevel.splash.view.SplashActivity;
import server.Db;

/** Home opens on the cards tab, tells the server the user is online and badges the unread messages. */
public class HomeActivityTest extends AppTest {
    @Test
    public void homeOpensOnCardsGoesOnlineAndBadgesUnreadMessagesOnly() {
        Db.User me = loggedInUser("Ana");
        // Two unread messages on the server should make only the messages badge visible, while the
        // likes badge stays gone.
        me.unreadMessages = 2;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationView nav = home.findViewById(R.id.home_bottom_nav);

        assertEquals(R.id.menu_bottom_match, nav.getSelectedItemId());
        waitFor(() -> me.online);
        waitFor(() -> badge(home, R.id.menu_bottom_interaction) == View.GONE);
        assertEquals(View.VISIBLE, badge(home, R.id.menu_bottom_message));
    }

    /** From the splash, Home logs in to RTM; when the token expires it logs in again, without holding the thread that reported it. */
    @Test
    public void afterTheRtmTokenExpiresHomeLogsInAgain() {
        loggedInUser("Ana");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        // The expiry is simulated only after the login started from Home has finished, so reaching
        // the same state again at the end shows a second login.
        waitFor(() -> Integer.valueOf(3).equals(RtmManager.INSTANCE.getConnectionState())); // connected

        // Timing the listener call checks that onTokenExpired returns within five seconds instead
        // of holding the calling thread while it logs in again.
        long start = System.currentTimeMillis();
        new RtmManager.ClientListener().onTokenExpired(); // as the SDK reports it
        assertTrue(System.currentTimeMillis() - start < 5_000);
        // Idling the main looper runs what the listener posted, so the logout has happened by the
        // time the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(1), RtmManager.INSTANCE.getConnectionState()); // logged out
        // Advancing the main looper's clock by ten seconds lets a delayed login run before the
        // test waits for the connected state again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> Integer.valueOf(3).equals(RtmManager.INSTANCE.getConnectionState()));
    }

    /**
     * Uses getOrCreateBadge, so asking about an item with no badge creates one, and that new
     * badge's visibility is returned.
     */
    static int badge(HomeActivity home, int item) {
        return home.getOrCreateBadge(home.findViewById(R.id.home_bottom_nav), item).getVisibility();
    }

    /** The VIP offer's X reports a cancel with no product: the offer closes, Home stays. */
    @Test
    public void closingTheVipOfferClosesIt() {
        loggedInUser("Ana");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The offer carries only an id and no product, so its close is reported as a cancel
        // without one.
        StoreVipOffer offer = new StoreVipOffer();
        offer.setStoreVipOfferId("vip_offer_1");
        home.showVipOffer(offer);
        // The dialog fragment is shown asynchronously, so the test waits until the fragment, its
        // dialog and the showing state all exist before taking the dialog.
        waitFor(() -> home.vipOfferDialog != null && home.vipOfferDialog.getDialog() != null
                && home.vipOfferDialog.getDialog().isShowing());
        Dialog dialog = home.vipOfferDialog.getDialog();

        dialog.findViewById(R.id.dialog_payment_offer_vip_img_close).performClick();
        // Home clears its reference once the offer is closed; the later isFinishing check shows
        // that the close did not end Home.
        waitFor(() -> home.vipOfferDialog == null);
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    /** The likes tab hides the bar; the next tabs show theirs again, and no ad (no fill) covers Home. */
    @Test
    public void tabsAfterTheLikesTabShowTheirToolbarAndNoAdDialog() {
        loggedInUser("Ana");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationView nav = home.findViewById(R.id.home_bottom_nav);
        // Each tab change is followed by idling the main looper, so the fragment switch and the
        // toolbar change have run before the assertion.
        nav.setSelectedItemId(R.id.menu_bottom_interaction);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.getSupportActionBar().isShowing());

        nav.setSelectedItemId(R.id.menu_bottom_message);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportActionBar().isShowing());
        nav.setSelectedItemId(R.id.menu_bottom_profile);
        // Idling two seconds lets delayed work started by the profile tab run; with no ad fill, no
        // dialog may then be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_toolbar).getVisibility());
        // getLatestDialog is null when no dialog was ever created, so either null or a hidden
        // dialog passes.
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == null || !latest.isShowing());
    }
}
