/*
 * Drives LoginPresenter through the splash's session check and records each view callback as a
 * token in the events string. Assertions then compare that string in order. The tests cover three
 * cases: no stored token, a stored token the server accepts, and a stored token that is expired or
 * too old for the server's minimum version. The server-side steps are asynchronous, so the tests
 * wait until the expected token appears.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.coins.CoinRepositoryHolder;
import app.user.RepositoryFactory;
import app.view6.ProfileEditListener;
import com.belnevel.AppTest;
import helper.ContextWrapperHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import util.ImageLoader;

/** The splash's session check: LoginPresenter over the stored session and the splash call. */
public class LoginPresenterTest extends AppTest {
    /**
     * Every view callback appends here, so the final string shows both which callbacks ran and
     * their order.
     */
    private final StringBuilder events = new StringBuilder();

    private final ProfileEditListener view = new ProfileEditListener() {
        @Override public void onEditStarted() { events.append("welcome;"); }
        @Override public void onEditConfirmed() { events.append("update;"); }
        @Override public void onEditCancelled() { events.append("check;"); }
        @Override public void onEditError(String message) { events.append("error:").append(message).append(';'); }
        @Override public void onEditClosed() { events.append("closed;"); }
        @Override public void onEditReset() { events.append("session;"); }
        @Override public void onSessionReady() { events.append("home;"); }
    };

    /**
     * A fresh presenter per call reads whatever session is stored at that moment.
     */
    private LoginPresenter presenter() {
        return new LoginPresenter(view, new CoinRepositoryHolder(new RepositoryFactory(ImageLoader.getInstance(),
                new ContextWrapperHelper(RuntimeEnvironment.getApplication(), 3), 1)));
    }

    @Test
    public void withoutAStoredTokenTheWelcomeScreenOpens() {
        LoginPresenter presenter = presenter();
        // With no token stored, this sequence has to produce only "closed;" and then "welcome;".
        presenter.onSaveSuccess();
        presenter.hideProgress();
        assertEquals("closed;welcome;", events.toString());
    }

    @Test
    public void aStoredTokenIsCheckedWithTheServer() {
        // Storing a logged-in session is what makes hideProgress report "check;" rather than
        // "welcome;".
        loggedInUser("Ana");
        LoginPresenter presenter = presenter();
        presenter.hideProgress();
        assertEquals("check;", events.toString());
        presenter.onSaveFailed();
        // The server answer arrives asynchronously, so the test waits for "session;" before
        // asserting the exact order.
        waitFor(() -> events.toString().endsWith("session;"));
        assertEquals("check;session;", events.toString());
        // onResume adds "home;" at once, with no wait, once the session has been confirmed.
        presenter.onResume();
        assertEquals("check;session;home;", events.toString());
    }

    @Test
    public void anExpiredSessionReturnsToWelcomeAndAnOldVersionAsksForTheUpdate() {
        loggedInUser("Ana");
        // Clearing the server's tokens makes the stored token unknown, so the check must fall back
        // to "welcome;" with the expiry error.
        server.db.tokens.clear();
        presenter().onSaveFailed();
        waitFor(() -> events.toString().contains("welcome;"));
        assertEquals("welcome;error:Your session has expired;", events.toString());

        events.setLength(0);
        loggedInUser("Bia");
        // A minimum version of 400 is above the app's own version code, so the server answer must
        // produce "update;" with the new-version message.
        server.db.minVersionCode = 400;
        presenter().onSaveFailed();
        waitFor(() -> events.toString().contains("update;"));
        assertTrue(events.toString().startsWith("update;error:A new version of the app is available;"));
    }
}
