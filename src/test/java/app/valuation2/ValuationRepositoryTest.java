/*
 * Checks the rating prompt round trip against the test server. A first fetch reports the prompt as
 * pending (status 0) with a fade-in of 120. An out-of-range rating is refused while a valid one is
 * stored on the server user, and a second fetch then reports status 1. Each Recorder collects one
 * call's replies, and waitFor runs the main looper until they arrive.
 */
package app.valuation2;

import static org.junit.Assert.assertEquals;

import com.belnevel.AppTest;
import com.belnevel.Recorder;
import com.belnevel.common.model.Valuation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.valuation3.ValuationCallback;
import cache.ContextCacheBase;
import server.Db;

/** Rate the app — the server asks for a rating, the rating and comment are saved, it stops asking. */
public class ValuationRepositoryTest extends AppTest {
    @Test
    public void aSavedRatingIsStoredAndEndsTheAsking() {
        Db.User me = loggedInUser("Ana");
        ValuationRepository repository = new ValuationRepository(new ContextCacheBase(RuntimeEnvironment.getApplication()));
        Recorder asked = new Recorder(), saved = new Recorder(), refused = new Recorder(), again = new Recorder();
        repository.fetchValuation(new ValuationCallback(asked));
        waitFor(() -> !asked.events.isEmpty());
        Valuation valuation = (Valuation) asked.events.get(0);
        assertEquals(0, valuation.getValuationStatus());
        assertEquals(120, valuation.getValuationTimeFadeIn());

        // Both saves go out before any wait, so the test assumes nothing about which reply lands
        // first; the wait below needs both.
        repository.saveValuation(9, 1, null, refused);
        repository.saveValuation(3, 1, "Needs dark mode", saved);
        waitFor(() -> !saved.events.isEmpty() && !refused.events.isEmpty());
        assertEquals("error: The rating must be 0 to 5", refused.events.get(0));
        assertEquals(true, saved.events.get(0));
        assertEquals(Integer.valueOf(3), me.valuationRating);
        assertEquals("Needs dark mode", me.valuationComment);

        repository.fetchValuation(new ValuationCallback(again));
        waitFor(() -> !again.events.isEmpty());
        assertEquals(1, ((Valuation) again.events.get(0)).getValuationStatus());
    }
}
