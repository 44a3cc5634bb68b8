/*
 * Exercises LoginActivity and LoginRecoverActivity through their view bindings. The tests fill the
 * fields and click each LoadingButton through its inner child. They then check the error on the
 * e-mail layout, the token in the session cache and the next screen started. For recovery, they
 * check the server user's pending and current passwords.
 */
package com.belnevel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.belnevel.AppTest;
import com.belnevel.common.view.button.LoadingButton;
import com.belnevel.login.email.view.LoginActivity;
import com.belnevel.login.email.view.LoginRecoverActivity;
import com.belnevel.splash.view.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cache.ContextCacheBase;
import server.Db;

/** Log in with e-mail and recover the password against the server stand-in. */
public class LoginTest extends AppTest {

    /**
     * The click listener sits on the LoadingButton's first child, so the click is sent to that
     * child.
     */
    private static void click(LoadingButton button) {
        ((ViewGroup) button).getChildAt(0).performClick();
    }

    @Test
    public void theRightPasswordLogsInAndAWrongOneIsRefused() {
        server.db.addUser("Ana", "ana@example.com", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.emailInput.setText("not-an-email");
        login.binding.passwordInput.setText("secret1");
        click(login.binding.submitButton);
        // The bad address is refused before any request is made, so the error is read at once,
        // without waitFor.
        assertEquals("Invalid e-mail", String.valueOf(login.binding.emailLayout.getError()));

        login.binding.emailInput.setText("ana@example.com");
        login.binding.passwordInput.setText("wrong");
        click(login.binding.submitButton);
        waitFor(() -> login.binding.emailLayout.getError() != null);
        assertEquals("Incorrect e-mail or password", String.valueOf(login.binding.emailLayout.getError()));
        // A refused login must leave no token in the session cache.
        assertNull(new ContextCacheBase(login).getToken());

        login.binding.passwordInput.setText("secret1");
        click(login.binding.submitButton);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // A correct password starts SplashActivity as the next screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recoverKeepsTheNewPasswordUntilTheEmailIsConfirmed() {
        Db.User ana = server.db.addUser("Ana", "ana@example.com", "secret1");
        LoginRecoverActivity recover = Robolectric.buildActivity(LoginRecoverActivity.class).setup().get();
        recover.binding.nameInput.setText("ana@example.com");
        // The recover screen uses emailInput and emailLayout for the new password, as the "Invalid
        // password" error shows.
        recover.binding.emailInput.setText("new");
        click(recover.binding.submitButton);
        assertEquals("Invalid password", String.valueOf(recover.binding.emailLayout.getError()));

        recover.binding.emailInput.setText("newsecret");
        click(recover.binding.submitButton);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // After the request, the new password waits in pendingPassword while the old one stays in
        // force.
        assertEquals("newsecret", ana.pendingPassword);
        assertEquals("secret1", ana.password);
    }
}
