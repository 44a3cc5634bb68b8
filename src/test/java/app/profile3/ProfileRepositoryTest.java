/*
 * Exercises ProfileRepository against the test server: loading another user's profile, recording a
 * visit, filing a report and blocking. Each request reports to an Outcome. The tests wait until
 * Outcome.finished is set and then check its fields, along with what the server stored. Blocking
 * is checked from both sides: first this user blocks the other, then the other user blocks this
 * one.
 */
package app.profile3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;

import com.belnevel.AppTest;
import com.belnevel.common.model.Block;
import com.belnevel.common.model.GiftUser;
import com.belnevel.common.model.Like;
import com.belnevel.common.model.Photo;
import com.belnevel.common.model.Profile;
import com.belnevel.common.model.Story;
import com.belnevel.common.model.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import app.base.ResultCallback2;
import app.profile2.ProfileDataCallback;
import cache.ContextCacheBase;
import server.CardsRoutes;
import server.Db;
import server.ProfileRoutes;

/** The profile repository against the API server stand-in: view a profile, report, block. */
public class ProfileRepositoryTest extends AppTest {

    /** Records what a request reported. */
    static final class Outcome implements ResultCallback2<Boolean>, ProfileDataCallback {
        /**
         * Stays null until onSuccess, so a refused request can be told apart from one that
         * reported false.
         */
        Boolean success;
        String error;
        User user;
        Block block;
        /**
         * Set by either onComplete or the no-argument onFinished; done waits on this flag, so
         * every request must end with one of the two.
         */
        boolean finished;

        @Override public void onSuccess(Boolean result) { success = result; }
        @Override public void onError(@NonNull String message) { error = message; }
        @Override public void onError2(@NonNull String message) { error = message; }
        @Override public void onComplete() { finished = true; }
        @Override public void onFinished() { finished = true; }
        @Override public void onFinished(int result) { }
        @Override public void onLoad() { }
        @Override public void onProgress(int progress) { }
        @Override public void onCancel() { }
        @Override public void onTypeCode(int code) { }
        @Override public void onResultCode(int code) { }
        @Override public void onCode(int code) { }
        @Override public void onErrorCode(int code) { }

        @Override
        public void onLoaded(@NonNull User user, Profile profile, @NonNull List<Photo> photos, @NonNull List<Story> stories,
                             Like like, Block block, List<GiftUser> gifts) {
            // Only the user and the block state are kept, since those are all the assertions read.
            this.user = user;
            this.block = block;
        }
    }

    /** Loads AppTest (and the server's URL setting) before Robolectric creates the first Application. */
    @BeforeClass
    public static void serverUrlBeforeTheApplication() {
    }

    /**
     * A new repository with a fresh cache reads the session stored by loggedInUser at call time.
     */
    private ProfileRepository repository() {
        return new ProfileRepository(new ContextCacheBase(RuntimeEnvironment.getApplication()));
    }

    /**
     * Polls until the request has finished, then returns the same Outcome so its fields can be
     * read in one expression.
     */
    private static Outcome done(Outcome outcome) {
        waitFor(() -> outcome.finished);
        return outcome;
    }

    @Test
    public void viewingAProfileLoadsTheUserAndRecordsTheVisit() {
        Db.User ana = loggedInUser("Ana");
        Db.User bob = server.db.addUser("Bob", "bob@example.com", "secret1");

        Outcome view = new Outcome();
        repository().loadProfileView(bob.id, view);
        assertEquals("Bob", done(view).user.getUserName());

        Outcome visit = new Outcome();
        repository().saveVisit(bob.id, visit);
        assertTrue(done(visit).success);
        // The first visit stored must go from ana, the session user, to bob.
        CardsRoutes.Visit saved = CardsRoutes.of(server.db).visits.get(0);
        assertEquals(List.of(ana.id, bob.id), List.of(saved.from, saved.to));
    }

    @Test
    public void aReportIsStoredAndAnEmptyOneRefused() {
        Db.User ana = loggedInUser("Ana");
        Db.User bob = server.db.addUser("Bob", "bob@example.com", "secret1");

        Outcome report = new Outcome();
        repository().saveComplaint(bob.id, 2, "insults in chat", report);
        assertTrue(done(report).success);
        Map<String, Object> stored = ProfileRoutes.of(server.db).complaints.get(0);
        assertEquals(ana.id, stored.get("user_id"));
        assertEquals(bob.id, stored.get("complaint_user_id"));
        // The report type passed to saveComplaint, 2, is stored unchanged.
        assertEquals(2, stored.get("complaint_type"));

        Outcome empty = new Outcome();
        // Text that is only a space is refused: success stays null, the error is set, and no
        // second complaint is stored.
        repository().saveComplaint(bob.id, 2, " ", empty);
        assertNull(done(empty).success);
        assertEquals("Describe the problem", empty.error);
        assertEquals(1, ProfileRoutes.of(server.db).complaints.size());
    }

    @Test
    public void blockingHidesMyProfileFromTheBlockedUserUntilUnblocked() {
        Db.User ana = loggedInUser("Ana");
        Db.User bob = server.db.addUser("Bob", "bob@example.com", "secret1");

        Outcome block = new Outcome();
        // Action 1 adds a block and action 2 removes it, as the assertions below show.
        repository().saveBlock(bob.id, 1, block);
        assertTrue(done(block).success);
        assertTrue(ana.blocked.contains(bob.id));
        // Once blocked, ana no longer appears among the users offered to bob.
        assertFalse(server.db.others(bob).contains(ana));

        Outcome view = new Outcome();
        repository().loadProfileView(bob.id, view);
        // The profile view returns the block state, so the screen can show that bob is blocked.
        assertTrue(done(view).block.getBlockBlocked());

        Outcome unblock = new Outcome();
        repository().saveBlock(bob.id, 2, unblock);
        assertTrue(done(unblock).success);
        assertTrue(ana.blocked.isEmpty());

        // This block is made directly in the data, from bob's side, so loading his profile must
        // now fail with "User not found" and no user.
        bob.blocked.add(ana.id);
        Outcome hidden = new Outcome();
        repository().loadProfileView(bob.id, hidden);
        assertNull(done(hidden).user);
        assertEquals("User not found", hidden.error);
    }
}
