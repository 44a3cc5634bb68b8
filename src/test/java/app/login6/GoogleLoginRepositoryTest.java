package app.login6;

import static org.junit.Assert.assertEquals;

import cache.ContextCacheBase;
import com.belnevel.AppTest;
import com.belnevel.common.model.Token;
import com.belnevel.common.model.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import presenter.ResultListener;
import server.Db;

/** A3 (log in with Google): login/google for an account that has not registered, then for one that has. */
public class GoogleLoginRepositoryTest extends AppTest {
    private final ContextCacheBase cache = new ContextCacheBase(RuntimeEnvironment.getApplication());
    private final StringBuilder events = new StringBuilder();
    private String session;

    private final ResultListener listener = new ResultListener() {
        @Override public void onSuccess(User user, Token token) {
            events.append("success;");
            session = token.getAccessToken();
        }
        @Override public void onComplete() { events.append("complete;"); }
        @Override public void onError(String message) { events.append("error;"); }
        @Override public void onPositionChanged(int position) { events.append(position).append(';'); }
    };

    @Test
    public void unregisteredAccountGoesToRegistrationThenLogsIn() {
        new GoogleLoginRepository(cache).register("id-token", "g-42", "Ana", "Lima", "ana@example.com", "null", listener);
        waitFor(() -> events.toString().endsWith("complete;"));
        assertEquals("2000;error;complete;", events.toString());

        Db.User ana = server.db.addUser("Ana", "ana@example.com", null);
        ana.googleId = "g-42";
        events.setLength(0);
        new GoogleLoginRepository(cache).register("id-token", "g-42", "Ana", "Lima", "ana@example.com", "null", listener);
        waitFor(() -> events.toString().endsWith("complete;"));
        assertEquals("success;complete;", events.toString());
        assertEquals(ana.id, server.db.userForToken(session).id);
    }
}
