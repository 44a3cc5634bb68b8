/*
 * Saves two calls through HistoricRepository, one against a second database user and one against
 * an id that does not exist, recording each callback in a Recorder. It then reads the history back
 * through a HistoricView that keeps the rows and the event that ends the list.
 */
package historic;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.user.HistoricView;
import cache.ContextCacheBase;
import com.belnevel.AppTest;
import com.belnevel.Recorder;
import com.belnevel.common.model.Historic;
import com.belnevel.common.model.ListConfig;
import server.Db;

/** A finished call is saved (historic/save) and read back in the call history (historical). */
public class HistoricRepositoryTest extends AppTest {
    private final List<Historic> shown = new ArrayList<>();
    /**
     * Gets an error text or "end". The first entry ends the wait.
     */
    private final List<String> ends = new ArrayList<>();

    @Test
    public void savedCallIsInTheHistoryAndAnUnknownUserIsRefused() {
        loggedInUser("Ana");
        Db.User bea = server.db.addUser("Bea", "bea@example.com", "secret1");
        HistoricRepository repository = new HistoricRepository(new ContextCacheBase(RuntimeEnvironment.getApplication()));
        Recorder saved = new Recorder();
        // The 3 comes back as the reader's call type and 75 as the call time. The 1 is stored on
        // the row owned by Bea, as the last assertion checks.
        repository.updateHistoricCall(bea.id, 3, 1, 75, "h1", 1, saved);
        Recorder refused = new Recorder();
        // An id unknown to the server is refused with "User not found".
        repository.updateHistoricCall("nobody", 1, 3, 5, "h2", 1, refused);
        // Both saves answer asynchronously, so the test waits for both.
        waitFor(() -> !saved.events.isEmpty() && !refused.events.isEmpty());
        assertEquals(List.of(true), saved.events);
        assertEquals(List.of("error: User not found"), refused.events);

        // A null first argument asks for the first page.
        repository.fetchHistoric(null, new HistoricView() {
            @Override public void showHistoric(List<Historic> data, ListConfig listConfig) { shown.addAll(data); }
            @Override public void showError(String error) { ends.add(error); }
            @Override public void showEmpty() { ends.add("end"); }
        });
        waitFor(() -> !ends.isEmpty());
        // showEmpty, not showError, ends the list after the single saved call.
        assertEquals(List.of("end"), ends);
        assertEquals(1, shown.size());
        assertEquals("Bea", shown.get(0).getUser().getUserName());
        assertEquals(75, shown.get(0).getHistoricCallTime());
        assertEquals(3, shown.get(0).getHistoricCallType());
        assertEquals(1, server.db.historics.stream().filter(e -> bea.id.equals(e.get("owner"))).findFirst().get().get("historic_call_type"));
    }
}
