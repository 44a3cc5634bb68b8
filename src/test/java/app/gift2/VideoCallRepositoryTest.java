/*
 * Calls VideoCallRepository.inviteToVideoCall against the test server twice, first with 5 coins
 * and then with 20. A Recorder collects the callback events in order. The test waits for
 * "finished" before it checks the event list and the number of historic records on the server.
 */
package app.gift2;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.calls.CallCallback;
import cache.ContextCacheBase;
import com.belnevel.AppTest;
import com.belnevel.common.model.AgoraIo;
import com.belnevel.common.model.Call;
import com.belnevel.common.model.CallConfig;
import com.belnevel.common.model.Coin;
import com.belnevel.common.model.Historic;
import com.belnevel.common.model.Story;
import com.belnevel.common.model.User;
import server.Db;

/** A call with too few coins is refused; with enough it opens a channel to the callee and is in both histories. */
public class VideoCallRepositoryTest extends AppTest {
    /**
     * Used by both invitations and cleared between them, so the second run's events start at index
     * 0.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void invitationIsRefusedWithoutCoinsAndConnectsWithThem() {
        Db.User ana = loggedInUser("Ana");
        Db.User bea = server.db.addUser("Bea", "bea@example.com", "secret1");
        VideoCallRepository repository = new VideoCallRepository(new ContextCacheBase(RuntimeEnvironment.getApplication()));
        ana.coins = 5;
        repository.inviteToVideoCall(bea.id, new Recorder());
        waitFor(() -> events.contains("finished"));
        // With 5 coins the server rejects the call with code 100, then the message and the finish
        // follow, and no history is written.
        assertEquals(List.of("rejected 100", "You don't have enough coins for this call", "finished"), events);
        assertEquals(0, server.db.historics.size());

        events.clear();
        ana.coins = 20;
        repository.inviteToVideoCall(bea.id, new Recorder());
        waitFor(() -> events.contains("finished"));
        assertEquals("connected Bea", events.get(0));
        // A connected call adds one record to each user's history, so there are two in total.
        assertEquals(2, server.db.historics.size());
    }

    private class Recorder implements CallCallback {
        @Override public void onCallConnected(User user, CallConfig config, Coin coin, AgoraIo io, Historic historic, Call call, Story story) {
            events.add("connected " + user.getUserName());
        }
        @Override public void onFinished() { events.add("finished"); }
        @Override public void onError(String message) { events.add(message); }
        @Override public void onCallRejected(int code, CallConfig config, Coin coin) {
            // Code 1 is left out, so only other rejection codes appear in events.
            if (code != 1) events.add("rejected " + code);
        }
    }
}
