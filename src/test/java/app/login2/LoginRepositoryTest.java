/*
 * Tests LoginRepository's e-mail sign-in and its password recovery against the test server. Each
 * callback appends a token to events. onCancel is always the last event, so each test waits for
 * "cancel;" and then compares the full sequence. The token from a successful sign-in is kept in
 * session, so the test can check it resolves to the right server user.
 */
package app.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.auth2.AuthCallback;
import base.ResultCallback2;
import cache.ContextCacheBase;
import com.belnevel.AppTest;
import com.belnevel.common.model.Token;
import com.belnevel.common.model.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.Db;

/** Log in with e-mail and recover password through the repository LoginActivity's presenter uses. */
public class LoginRepositoryTest extends AppTest {
    /**
     * One cache is shared by every repository built in a test, so they all see the same stored
     * session.
     */
    private final ContextCacheBase cache = new ContextCacheBase(RuntimeEnvironment.getApplication());
    private final StringBuilder events = new StringBuilder();
    /**
     * Stays null unless onSuccess runs, which lets the wrong-password case assert that no token
     * was handed out.
     */
    private String session;

    private final AuthCallback login = new AuthCallback() {
        @Override public void onSuccess(User user, Token token) {
            events.append("success:").append(user.getUserName()).append(';');
            session = token.getAccessToken();
        }
        @Override public void onCancel() { events.append("cancel;"); }
        @Override public void onError(String err) { events.append("error:").append(err).append(';'); }
    };

    @Test
    public void logsInWithTheRightPasswordOnly() {
        Db.User ana = server.db.addUser("Ana", "ana@example.com", "secret1");
        // A wrong password must give the error and then cancel, with no success call in between.
        new LoginRepository(cache).signIn("ana@example.com", "wrong", login);
        waitFor(() -> events.toString().endsWith("cancel;"));
        assertEquals("error:Incorrect e-mail or password;cancel;", events.toString());
        assertNull(session);

        events.setLength(0);
        new LoginRepository(cache).signIn("ana@example.com", "secret1", login);
        waitFor(() -> events.toString().endsWith("cancel;"));
        assertEquals("success:Ana;cancel;", events.toString());
        // The returned access token must belong to the user that signed in.
        assertEquals(ana.id, server.db.userForToken(session).id);
    }

    @Test
    public void recoverKeepsTheNewPasswordOfAKnownEmail() {
        Db.User ana = server.db.addUser("Ana", "ana@example.com", "secret1");
        ResultCallback2<Boolean> callback = new ResultCallback2<Boolean>() {
            @Override public void onSuccess(Boolean result) { events.append("success:").append(result).append(';'); }
            @Override public void onError(String message) { events.append("error:").append(message).append(';'); }
            @Override public void onCancel() { events.append("cancel;"); }
        };
        // An e-mail with no account is refused with an error, and nothing on the server changes.
        new LoginRepository(cache).login("nobody@example.com", "newpass1", callback);
        waitFor(() -> events.toString().endsWith("cancel;"));
        assertEquals("error:No account with this e-mail;cancel;", events.toString());

        events.setLength(0);
        new LoginRepository(cache).login("ana@example.com", "newpass1", callback);
        waitFor(() -> events.toString().endsWith("cancel;"));
        assertEquals("success:true;cancel;", events.toString());
        // For a known e-mail, the new password is kept as pending while the current one stays in
        // place until something else applies it.
        assertEquals("newpass1", ana.pendingPassword);
        assertEquals("secret1", ana.password);
    }
}
