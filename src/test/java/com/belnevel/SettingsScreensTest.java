/*
 * Opens each settings screen with Robolectric as a logged-in user, acts on it through its views,
 * and checks the result on the server's data or the stored session. Most checks poll with waitFor
 * because the screens load and save over the network. Where a screen refuses input itself, the
 * test asserts at once.
 */
package com.belnevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.belnevel.help.view.HelpActivity;
import com.belnevel.main.view.MainActivity;
import com.belnevel.settings.view.SettingsActivity;
import com.belnevel.settings.view.SettingsDeleteAccountActivity;
import com.belnevel.settings.view.SettingsEmailActivity;
import com.belnevel.settings.view.SettingsNotificationActivity;
import com.belnevel.settings.view.SettingsPasswordActivity;
import com.belnevel.splash.view.SplashActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cache.ContextCacheBase;
import server.Db;
import server.SettingsRoutes;

/** The settings screens: account, e-mail, password, notifications, video blur and support. */
public class SettingsScreensTest extends AppTest {

    /**
     * Clicks the first child of the container with this id rather than the container itself.
     */
    private static void clickLoadingButton(android.app.Activity activity, int id) {
        ((ViewGroup) activity.findViewById(id)).getChildAt(0).performClick();
    }

    /** Deleting the account removes it on the server and returns to the welcome screen. */
    @Test
    public void deletedAccountIsGoneAndWelcomeOpens() {
        Db.User me = loggedInUser("Dan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsDeleteAccountActivity.class)
                .putExtra("key_settings_delete_account_type", 2);
        SettingsDeleteAccountActivity activity =
                Robolectric.buildActivity(SettingsDeleteAccountActivity.class, intent).setup().get();
        activity.findViewById(R.id.settings_delete_button).performClick();
        // Waits for both the server-side removal and the screen's start of the next activity,
        // since either can come first.
        waitFor(() -> !server.db.users.containsKey(me.id) && shadowOf(activity).peekNextStartedActivity() != null);
        assertNull(new ContextCacheBase(RuntimeEnvironment.getApplication()).getToken());
        // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Log out (asked from the menu, confirmed on the e-mail screen) ends the session on the server. */
    @Test
    public void logoutEndsTheSession() {
        loggedInUser("Eva");
        // With this extra the e-mail screen offers logging out, and the logout control is clicked
        // below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsEmailActivity.class)
                .putExtra("key_settings_email_is_logout", true);
        SettingsEmailActivity activity = Robolectric.buildActivity(SettingsEmailActivity.class, intent).setup().get();
        activity.findViewById(R.id.settings_email_logout).performClick();
        // Only one token existed, the one loggedInUser made, so an empty map means it was revoked.
        waitFor(() -> server.db.tokens.isEmpty());
        // Nothing of the session stays stored: the next start opens the welcome screen at once.
        ContextCacheBase cache = new ContextCacheBase(RuntimeEnvironment.getApplication());
        waitFor(() -> cache.getToken() == null && cache.getUser() == null && cache.getUserId() == null);
        // With no token or user stored, the splash screen goes to MainActivity, the welcome
        // screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** An address the code rejects is shown as an error and not sent; a valid one is saved. */
    @Test
    public void emailIsCheckedThenSaved() {
        Db.User me = loggedInUser("Finn");
        SettingsEmailActivity activity = Robolectric.buildActivity(SettingsEmailActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.settings_email_input);
        // The field fills from the server with the address loggedInUser built from the lowercased
        // name.
        waitFor(() -> "finn@example.com".equals(input.getText().toString()));

        input.setText("not-an-email");
        activity.findViewById(R.id.settings_email_save).performClick();
        TextInputLayout layout = activity.findViewById(R.id.settings_email_layout);
        // The error is read right after the click without waiting, because the screen sets it on
        // the layout itself.
        assertEquals(activity.getString(R.string.invalid_email), String.valueOf(layout.getError()));

        input.setText("finn.new@example.com");
        activity.findViewById(R.id.settings_email_save).performClick();
        // Polls the server's user until the save arrives.
        waitFor(() -> "finn.new@example.com".equals(me.email));
    }

    /** The new password replaces the old one on the server. */
    @Test
    public void passwordIsChanged() {
        Db.User me = loggedInUser("Gus");
        SettingsPasswordActivity activity = Robolectric.buildActivity(SettingsPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.settings_password_old)).setText("secret1");
        ((EditText) activity.findViewById(R.id.settings_password_new)).setText("secret22");
        ((EditText) activity.findViewById(R.id.settings_password_repeat)).setText("secret22");
        // The old password typed above is secret1, the one loggedInUser gives every user, and the
        // new one is typed twice to match.
        clickLoadingButton(activity, R.id.settings_password_button);
        waitFor(() -> "secret22".equals(me.password));
    }

    /** Turning a notification off saves it on the server. */
    @Test
    public void notificationSwitchIsSaved() {
        Db.User me = loggedInUser("Hana");
        SettingsNotificationActivity activity =
                Robolectric.buildActivity(SettingsNotificationActivity.class).setup().get();
        SwitchCompat like = activity.findViewById(R.id.settings_notification_like);
        // Waits until the loaded setting shows the switch checked, so the click below turns it
        // off.
        waitFor(like::isChecked);
        like.performClick();
        waitFor(() -> SettingsRoutes.of(server.db, me).notifications.get("notification_like") == 0);
        // The message notification stays at 1, so only the clicked key changed.
        assertEquals(1, (int) SettingsRoutes.of(server.db, me).notifications.get("notification_message"));
    }

    /** The video blur switch of the settings menu saves the setting. */
    @Test
    public void videoBlurIsSaved() {
        Db.User me = loggedInUser("Ivo");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchCompat blur = activity.findViewById(R.id.settings_blur);
        // As with notifications, this waits for the loaded on state, then one click sets blur to 0
        // on the server.
        waitFor(blur::isChecked);
        blur.performClick();
        waitFor(() -> SettingsRoutes.of(server.db, me).videoBlur == 0);
    }

    /** An empty message is refused on the screen; a written one reaches support. */
    @Test
    public void helpMessageIsSent() {
        loggedInUser("Jo");
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        clickLoadingButton(activity, R.id.help_send);
        // Checked at once with no wait, since the empty message is refused on the screen.
        assertTrue(server.db.contactMessages.isEmpty());

        ((EditText) activity.findViewById(R.id.help_message)).setText("My coins did not arrive");
        clickLoadingButton(activity, R.id.help_send);
        waitFor(() -> !server.db.contactMessages.isEmpty());
        // The server keeps each support message as a map, with its text under "message".
        assertEquals("My coins did not arrive", server.db.contactMessages.get(0).get("message"));
    }
}
