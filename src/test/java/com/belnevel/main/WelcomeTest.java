/*
 * Covers the routing of SplashActivity and the entry points of MainActivity. The splash is tried
 * with no session, with a session the server accepts and with one whose token the server has
 * dropped. The welcome screen's buttons, options menu and two terms links are then checked.
 * Started activities come from the Robolectric shadow: they are peeked inside waitFor while the
 * splash decides asynchronously, then taken with next.
 */
package com.belnevel.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.home.view.HomeActivity;
import com.belnevel.login.email.view.LoginActivity;
import com.belnevel.login.email.view.LoginRecoverActivity;
import com.belnevel.main.view.MainActivity;
import com.belnevel.register.email.view.RegisterActivity;
import com.belnevel.splash.view.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The splash checks the stored session, and the welcome screen opens each way in. */
public class WelcomeTest extends AppTest {

    /**
     * Takes and removes the next started intent, so each later call sees only what was started
     * after it; returns null when nothing was started.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void withoutASessionTheSplashOpensTheWelcomeScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Peeking leaves the intent in place for next to take.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void aSessionTheServerAcceptsGoesOnToHome() {
        loggedInUser("Ana");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // Home's calls after the splash still carry the session: the unread count (none) hides the badge.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        waitFor(() -> home.getOrCreateBadge(home.findViewById(R.id.home_bottom_nav), R.id.menu_bottom_message)
                .getVisibility() == android.view.View.GONE);
    }

    @Test
    public void aSessionTheServerRefusesReturnsToTheWelcomeScreen() {
        loggedInUser("Ana");
        // Clearing the server's tokens keeps the cached token, but the server no longer accepts
        // it.
        server.db.tokens.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void eachWelcomeButtonStartsItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_btn_register).performClick();
        assertEquals(RegisterActivity.class.getName(), next(main));
        // Each click is checked right after it is made, since next removes the intent it reads.
        main.findViewById(R.id.main_btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), next(main));
        shadowOf(main).clickMenuItem(R.id.menu_main_recover_password);
        assertEquals(LoginRecoverActivity.class.getName(), next(main));
        main.findViewById(R.id.main_btn_google).performClick();
        // The Google button starts an activity for a result, so it is read with
        // getNextStartedActivityForResult and not with next.
        assertEquals(88, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertEquals(1, shadowOf(main).getOptionsMenu().size()); // only what this screen handles
    }

    @Test
    public void theTermsTextLinksToTheTermsAndThePrivacyPolicy() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView terms = main.findViewById(R.id.main_txt_terms);
        // Taking every URLSpan over the full length of the terms text finds both links, in text
        // order.
        URLSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), URLSpan.class);
        assertEquals(2, links.length);
        // Calling onClick on a span starts a view intent whose data string is that link's address.
        links[0].onClick(terms);
        assertEquals("http://www.datingapp.example/terms", shadowOf(main).getNextStartedActivity().getDataString());
        links[1].onClick(terms);
        assertEquals("http://www.datingapp.example/privacy", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
