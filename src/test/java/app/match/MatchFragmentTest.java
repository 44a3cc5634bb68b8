package app.match;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.home.view.HomeActivity;
import com.belnevel.profile.profile.view.ProfileViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.CardsRoutes;
import server.Db;

/**
 * The swipe cards show the other users, the like button records a like for the top card, and a tap
 * on a card opens that user's profile.
 */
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

    @Test
    public void tappingACardFromHomeOpensThatUsersProfile() {
        loggedInUser("Ana");
        // The stand-in sends no user_language, and Bob has no photo.
        Db.User bob = server.db.addUser("Bob", "bob@example.com", "secret1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView stack = home.findViewById(R.id.match_card_stack_view);

        // The cards arrive after the stack has laid out: they show without a swipe.
        waitFor(() -> stack.getChildCount() > 0);
        stack.getChildAt(stack.getChildCount() - 1).performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(bob.id, opened.getStringExtra("key_profile_view_user_id"));
    }
}
