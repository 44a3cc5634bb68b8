/*
 * Checks that the online-users fetch returns only the other users marked online: Ana (the device's
 * own user) and Bea are online, Cid is not, and only Bea's name comes back. The listener appends
 * the names of each loaded page, and writes either "end" or the error text to ends. Waiting on
 * ends therefore covers success and failure alike.
 */
package app.video4;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.video3.VideoOnlineListener;
import cache.ContextCacheBase;
import com.belnevel.AppTest;
import com.belnevel.common.model.ListConfig;
import com.belnevel.common.model.VideoOnlineUser;

/** The users online for video are the others who are online now. */
public class VideoOnlineRepositoryTest extends AppTest {
    private final List<String> names = new ArrayList<>();
    private final List<String> ends = new ArrayList<>();

    @Test
    public void listsOnlyTheUsersOnline() {
        loggedInUser("Ana").online = true;
        server.db.addUser("Bea", "bea@example.com", "secret1").online = true;
        server.db.addUser("Cid", "cid@example.com", "secret1");
        new VideoOnlineRepository(new ContextCacheBase(RuntimeEnvironment.getApplication())).fetchOnlineUsers(null, 0,
                new VideoOnlineListener() {
                    @Override public void onComplete() { ends.add("end"); }
                    @Override public void onUsersLoaded(List<VideoOnlineUser> items, ListConfig config) {
                        for (VideoOnlineUser item : items) names.add(item.getUser().getUserName());
                    }
                    @Override public void onError(String message) { ends.add(message); }
                });
        waitFor(() -> !ends.isEmpty());
        // A single "end" shows that no error was reported.
        assertEquals(List.of("end"), ends);
        assertEquals(List.of("Bea"), names);
    }
}
