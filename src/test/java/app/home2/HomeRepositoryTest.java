/*
 * Checks HomeRepository against the test server. Three requests run at once with one Recorder
 * each, and the test waits until three events have arrived before it checks the badge counts, the
 * coin balance and the online state. A second test clears the server's tokens to get a session
 * error.
 */
package app.home2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnevel.AppTest;
import com.belnevel.Recorder;
import com.belnevel.common.model.Coin;
import com.belnevel.common.model.NotificationNumber;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cache.ContextCacheBase;
import server.Db;

/** The home hub's data — unread counts for the badges, the coin balance, going online. */
public class HomeRepositoryTest extends AppTest {
    @Test
    public void homeReadsTheBadgeCountsAndCoinsAndGoesOnline() {
        Db.User me = loggedInUser("Ana");
        me.unreadMessages = 2;
        me.unreadVisits = 1;
        me.coins = 40;
        HomeRepository repository = new HomeRepository(new ContextCacheBase(RuntimeEnvironment.getApplication()));
        Recorder counts = new Recorder(), coins = new Recorder(), online = new Recorder();
        repository.fetchNotificationNumber(counts);
        repository.fetchCoins(coins);
        repository.updateVideoOnlineStatus(1, online);
        // Each request is expected to deliver exactly one event, so a total of three means all of
        // them have answered.
        waitFor(() -> counts.events.size() + coins.events.size() + online.events.size() == 3);
        // The server's 2 unread messages and 1 unread visit come back as NotificationNumber(2, 0,
        // 1).
        assertEquals(new NotificationNumber(2, 0, 1), counts.events.get(0));
        assertEquals(Integer.valueOf(40), ((Coin) coins.events.get(0)).getCoinQt());
        assertEquals(true, online.events.get(0));
        // The server-side user is now marked online, not only reported as such to the callback.
        assertTrue(me.online);
    }

    @Test
    public void anExpiredSessionReportsTheServerMessage() {
        loggedInUser("Ana");
        // Clearing every token ends the logged-in session, so the request fails and the Recorder
        // holds the server's message with an "error: " prefix.
        server.db.tokens.clear();
        Recorder counts = new Recorder();
        new HomeRepository(new ContextCacheBase(RuntimeEnvironment.getApplication())).fetchNotificationNumber(counts);
        waitFor(() -> !counts.events.isEmpty());
        assertEquals("error: Your session has expired", counts.events.get(0));
    }
}
