/*
 * Checks Home's rating flow. After the activity starts, the test waits for the session cache's
 * valuation status and advances the main looper past the delay. It then answers the question
 * dialog and the star dialog in turn, until a five-star rating reaches the server user.
 */
package com.belnevel.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.RatingBar;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cache.ContextCacheBase;
import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.home.view.HomeActivity;
import server.Db;

/** Home asks for a rating once the server's delay has passed; five stars are saved on the server. */
public class HomeValuationTest extends AppTest {
    @Test
    public void rateDialogAppearsAfterTheDelayAndFiveStarsAreSaved() {
        Db.User me = loggedInUser("Ana");
        Robolectric.buildActivity(HomeActivity.class).setup();
        ContextCacheBase session = new ContextCacheBase(RuntimeEnvironment.getApplication());
        // Waiting for the cached status before moving the clock keeps the delay from passing
        // before Home has scheduled the question.
        waitFor(() -> session.getInt("logged_in_users_valuation_status") == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));

        Dialog question = ShadowDialog.getLatestDialog();
        // The continue button replaces the question with the star dialog, which is why
        // getLatestDialog is read again.
        question.findViewById(R.id.dialog_valuation_btn_continue).performClick();
        Dialog stars = ShadowDialog.getLatestDialog();
        ((RatingBar) stars.findViewById(R.id.dialog_valuation_star_rating_rating_bar)).setRating(5);
        stars.findViewById(R.id.dialog_valuation_star_rating_btn_button).performClick();

        // The rating is sent asynchronously, so the test waits for the server field to be set
        // before checking its value.
        waitFor(() -> me.valuationRating != null);
        assertEquals(Integer.valueOf(5), me.valuationRating);
    }
}
