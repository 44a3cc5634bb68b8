/*
 * Tests the two steps of registering with a Google account. BirthdayPresenter refuses an empty
 * birthday by showing an error page instead of the profile. RegisterPresenter sends the account to
 * the server, stores the returned session, and refuses a second registration of the same Google
 * id. The view callbacks append to events, and the async registration is awaited through its final
 * "loading:false;".
 */
package app.register3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.auth3.SessionHolder;
import app.device.DeviceInfoCollector;
import app.profile.edit.ProfileDisplayView;
import app.profile.edit.StatusView;
import app.storage.SessionStorage;
import app.ui.base.ContextualView;
import com.belnevel.AppTest;
import com.belnevel.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.Db;

/** Register with Google: the birthday step's check, then the gender step's register/google. */
public class RegisterPresenterTest extends AppTest {
    private final StringBuilder events = new StringBuilder();

    @Test
    public void emptyBirthdayIsRefused() {
        // With an empty birthday, only showPage may run; a "profile;" event in the string would
        // fail the comparison.
        new BirthdayPresenter(new ProfileDisplayView() {
            @Override public void showProfile(String a, String b, String c, String d, String e, String f, String birthday) {
                events.append("profile;");
            }
            @Override public void showPage(Integer pageId) { events.append(pageId); }
        }).updateProfile("t", "g-42", "Ana", null, null, null, "");
        // showPage receives the string resource id, so events holds exactly that number.
        assertEquals(String.valueOf(R.string.invalid_birthday), events.toString());
    }

    @Test
    public void registersTheGoogleAccountAndKeepsTheSession() {
        Application app = RuntimeEnvironment.getApplication();
        // This object serves as the session cache; the test reads the stored token back from it
        // after registering.
        ContextualView cache = new ContextualView(app, 1);
        StatusView view = new StatusView() {
            @Override public void setLoading(boolean loading) { events.append("loading:").append(loading).append(';'); }
            @Override public void hideDialog() { events.append("done;"); }
            @Override public void showToast(String msg) { events.append("toast:").append(msg).append(';'); }
        };
        RegisterPresenter presenter = new RegisterPresenter(view, new SessionHolder(new SessionStorage(cache, new DeviceInfoCollector(app))));
        // The last two arguments, 2 and 4, are stored as the user's genre and genderSearch.
        presenter.saveProfile("id-token", "g-42", "Ana", "Lima", "ana@example.com", "null", "1990-05-01", 2, 4);
        waitFor(() -> events.toString().endsWith("loading:false;"));
        assertEquals("loading:true;done;loading:false;", events.toString());
        Db.User ana = server.db.findByGoogleId("g-42");
        assertEquals("Ana", ana.name);
        assertEquals(2, ana.genre);
        assertEquals(4, ana.genderSearch);
        // The token kept after registering must resolve on the server to the newly created user.
        assertEquals(ana.id, server.db.userForToken(cache.getToken()).id);

        events.setLength(0);
        // The same Google id again is rejected with a toast; only the start is checked, because
        // later events may follow.
        presenter.saveProfile("id-token", "g-42", "Ana", null, null, null, "1990-05-01", 2, 4);
        waitFor(() -> events.toString().endsWith("loading:false;"));
        assertTrue(events.toString(), events.toString().startsWith("loading:true;toast:This Google account is already registered;"));
    }
}
