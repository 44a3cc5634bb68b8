/*
 * Robolectric tests of InterstitialManager. Each test sets the user's level in SessionPrefs,
 * forces an ad that fills with testFill, and counts shows through the shown callback or the ad's
 * own counter. They cover the every-third-request rule for the "all" placement and its stored
 * counter, a separate count for another placement, no ads for level-3 users, and a cancelled
 * loading dialog that stays closed.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.belnevel.AppTest;
import com.belnevel.common.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import kotlin.Unit;

/** The interstitial frequency rule kept in SessionPrefs, per placement and user level (with an ad that fills). */
public class InterstitialManagerTest extends AppTest {
    /**
     * Counts the show callbacks; JUnit builds a new test object for each test, so it starts at 0
     * each time.
     */
    private int shown;

    /**
     * Logs a user in, saves the given level on the stored user, and builds the manager with the
     * started activity as both of its arguments.
     */
    private InterstitialManager managerFor(int level) {
        loggedInUser("Ana");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SessionPrefs prefs = new SessionPrefs(activity, 0);
        User user = prefs.currentUser();
        user.setUserLevel(level);
        prefs.saveUser(user);
        return new InterstitialManager(activity, activity);
    }

    /**
     * A SessionPrefs over the application context, used to read the counters the manager stored
     * after the requests.
     */
    private static SessionPrefs prefs() {
        return new SessionPrefs(RuntimeEnvironment.getApplication(), 0);
    }

    private void request(InterstitialManager manager, int times) {
        for (int i = 0; i < times; i++) {
            // As HomeActivity does on a tab change: placement 1 ("all"), every third request.
            manager.onAdRequest(9, "interstitial_match", 1, 3, () -> { shown++; return Unit.INSTANCE; });
        }
    }

    @Test
    public void homeShowsTheLoadedAdOnEveryThirdRequestOfThePlacement() {
        InterstitialManager manager = managerFor(1);
        s8.a_2.testFill();
        request(manager, 6);
        // Six requests with an interval of three: the 3rd and the 6th show the ad, so shown is 2.
        assertEquals(2, shown);
        assertEquals(3, prefs().getInt("logged_in_users_ad_all", 0));
    }

    @Test
    public void aLoadedAdIsShown() {
        InterstitialManager manager = managerFor(1);
        s8.a_2.testFill();
        // The counter is read before loading, so the assertion holds whatever earlier tests left
        // in it.
        int before = s8.a_2.shown;
        manager.loadAd("interstitial_messages_read");
        assertEquals(before + 1, s8.a_2.shown);
    }

    @Test
    public void otherPlacementsLoadOnTheirOwnCountAndVipUsersSeeNone() {
        InterstitialManager manager = managerFor(1);
        s8.a_2.testFill();
        for (int i = 0; i < 3; i++) manager.loadInterstitial("interstitial_likes", 3, 3, () -> { shown++; return Unit.INSTANCE; });
        // Three likes requests with an interval of 3 show the ad once. This count is kept apart
        // from the "all" placement.
        assertEquals(1, shown);

        // A level-3 user sees no ads: shown stays 1 and the "all" counter stays 0.
        InterstitialManager vip = managerFor(3);
        request(vip, 6);
        assertEquals(1, shown);
        assertEquals(0, prefs().getInt("logged_in_users_ad_all", 0));
    }

    @Test
    public void aCancelledLoadingDialogStaysClosed() {
        InterstitialManager manager = managerFor(1);
        manager.showLoadingDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.cancel();
        // Moving the main looper on by three seconds runs any delayed work; the cancelled dialog
        // must still be closed after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
    }
}
