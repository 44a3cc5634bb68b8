package app.match;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.belnevel.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.CardsRoutes;
import server.Db;

/** A10: the swipe cards show the other users, and the like button records a like for the top card. */
public class MatchFragmentTest extends AppTest {

    @Test
    public void theLikeButtonLikesTheTopCard() {
        Db.User ana = loggedInUser("Ana");
        Db.User bob = server.db.addUser("Bob", "bob@example.com", "secret1");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MatchFragment fragment = new MatchFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        waitFor(() -> fragment.getBinding() != null
                && fragment.getBinding().matchCardStackView.getAdapter() != null
                && fragment.getBinding().matchCardStackView.getAdapter().getItemCount() > 0);
        fragment.getBinding().matchFabLike.performClick();

        waitFor(() -> !CardsRoutes.of(server.db).likes.isEmpty());
        CardsRoutes.Like like = CardsRoutes.of(server.db).likes.get(0);
        assertEquals(ana.id, like.from);
        assertEquals(bob.id, like.to);
        assertEquals(1, like.type);
    }
}
