/*
 * Tests Google sign-in from the welcome screen. SignInPresenter sends the Google account to the
 * server. For an unregistered account, the view is told to open registration and shows an error.
 * For a registered one, the dialog is dismissed and the session token is stored in the cache. Each
 * view callback appends a token to events, and setEnabled always comes last as "end;", so both
 * cases wait for it.
 */
package app.signin;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.call4.CallView;
import app.login5.ContextBaseView;
import com.belnevel.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import presenter.PresenterFactory;
import presenter.PresenterHolder;
import server.Db;

/**
 * Log in with Google: the welcome screen's presenter sends the Google account to login/google;
 * an account that has not registered opens the Google registration, a registered one is logged in
 * and its session stored.
 */
public class SignInPresenterTest extends AppTest {
    private final StringBuilder events = new StringBuilder();

    private final CallView view = new CallView() {
        // Only the Google id, first name and e-mail are recorded, since those are what
        // registration needs.
        @Override public void showCall(String token, String googleId, String name, String lastName, String email, String thumb) {
            events.append("register:").append(googleId).append(',').append(name).append(',').append(email).append(';');
        }
        @Override public void showError(String message) { events.append("error;"); }
        @Override public void dismiss() { events.append("logged-in;"); }
        @Override public void setEnabled(boolean enabled) { events.append("end;"); }
    };

    @Test
    public void newAccountGoesToRegistrationRegisteredOneLogsIn() {
        Application app = RuntimeEnvironment.getApplication();
        // This object is the session store; the test reads the token back from it after the login.
        ContextBaseView cache = new ContextBaseView(app, 0);
        SignInPresenter presenter = new SignInPresenter(view, new PresenterHolder(new PresenterFactory(cache, 0)));

        presenter.showCallDetails("id-token", "g-42", "Ana", "Lima", "ana@example.com", "null");
        waitFor(() -> events.toString().endsWith("end;"));
        // For an unknown Google id, registration is opened first, then an error is shown, then
        // "end;".
        assertEquals("register:g-42,Ana,ana@example.com;error;end;", events.toString());

        // No password is given, and setting googleId links the new user to the same Google
        // account, so the second attempt logs in.
        Db.User ana = server.db.addUser("Ana", "ana@example.com", null);
        ana.googleId = "g-42";
        events.setLength(0);
        presenter.showCallDetails("id-token", "g-42", "Ana", "Lima", "ana@example.com", "null");
        waitFor(() -> events.toString().endsWith("end;"));
        assertEquals("logged-in;end;", events.toString());
        // The stored token must resolve on the server to the user linked to that Google id.
        assertEquals(ana.id, server.db.userForToken(cache.getToken()).id);
    }
}
