/*
 * Checks that the likes tab lists who liked the current user, and that reaching the end of the
 * likes or visits list appends the next server page exactly once. Both tests create users and
 * likes on the test server. They then let the app load its lists and poll with waitFor until the
 * data appears, because the requests finish off the test thread. The page, list and
 * scrolledToTheEnd helpers find the tab fragments in HomeActivity's pager and drive the list to
 * its last row. like posts a like as a given user over raw HTTP.
 */
package app.interaction2;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.home.view.HomeActivity;
import com.belnevel.common.model.Token;
import com.belnevel.common.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.net.HttpURLConnection;
import java.net.URL;

import app.base.ResultCallback2;
import app.helper.ContextWrapperHelper;
import app.match2.MatchRemoteSource;
import app.visits.LikeAdapter;
import cache.ContextCacheBase;
import server.CardsRoutes;
import server.Db;

/** A user who liked me is listed in my likes tab; later pages of likes and visits are added once. */
public class LikeFragmentTest extends AppTest {

    @Test
    public void whoLikedMeIsListed() {
        // bob is the session user at this point, so the like sent below goes out with his token.
        Db.User bob = loggedInUser("Bob");
        Db.User ana = server.db.addUser("Ana", "ana@example.com", "secret1");
        boolean[] liked = {false};
        // Only onSuccess sets the flag, so the wait below ends only once the server has
        // acknowledged the like; an error leaves the flag false.
        new MatchRemoteSource(new ContextWrapperHelper(RuntimeEnvironment.getApplication(), 2))
                .likeUser(ana.id, 1, new ResultCallback2<Boolean>() {
                    @Override public void onSuccess(Boolean result) { liked[0] = true; }
                    @Override public void onError(String message) { }
                });
        waitFor(() -> liked[0]);
        // Ana logs in on this device.
        ContextCacheBase cache = new ContextCacheBase(RuntimeEnvironment.getApplication());
        // The session is replaced with ana's token and user, so the fragment created next requests
        // ana's likes, which should contain bob.
        cache.saveToken(new Token(server.db.newToken(ana), "Bearer", 3600));
        User local = new User();
        local.setUserId(ana.id);
        local.setUserName("Ana");
        cache.saveUser(local);

        // A bare host activity is enough to attach the fragment on its own, without the home
        // screen.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LikeFragment fragment = new LikeFragment();
        // commitNow attaches the fragment synchronously, so its view and binding exist before the
        // polling starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The binding, the adapter and at least one row each arrive at different times, so all
        // three are checked in turn.
        waitFor(() -> fragment.getBinding() != null && fragment.getBinding().likeRv.getAdapter() != null
                && fragment.getBinding().likeRv.getAdapter().getItemCount() > 0);
        RecyclerView list = fragment.getBinding().likeRv;
        // The first like listed must be the one sent by bob above.
        assertEquals(bob.id, ((LikeAdapter) list.getAdapter()).getItems().get(0).getLikeUserId());
    }

    @Test
    public void scrollingToTheEndAddsTheNextPageOfLikesAndOfVisits() throws Exception {
        Db.User ana = loggedInUser("Ana");
        // Twelve likes and twelve visits are more than one server page of 10, so a second page is
        // needed to show them all.
        for (int i = 0; i < 12; i++) {
            Db.User other = server.db.addUser("U" + i, "u" + i + "@example.com", "secret1");
            like(other, ana);
            CardsRoutes.of(server.db).visit(other, ana);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_nav)).setSelectedItemId(R.id.menu_bottom_interaction);
        waitFor(() -> page(home, 0) != null && page(home, 0).getView() != null);

        // A server page holds 10; the list end asks for the rest, after the last one shown.
        assertEquals(12, scrolledToTheEnd(page(home, 0)).getItemCount());
        // The 12 like ids must be distinct: a second page appended twice would show up as
        // duplicate ids, even if the count still matched.
        java.util.List<com.belnevel.common.model.Like> likes = ((LikeAdapter) list(page(home, 0)).getAdapter()).getItems();
        assertEquals(12, likes.stream().map(like -> like.getLikeId()).distinct().count());

        ((ViewPager2) home.findViewById(R.id.interaction_viewpager)).setCurrentItem(1, false);
        waitFor(() -> page(home, 1) != null && page(home, 1).getView() != null);
        assertEquals(12, scrolledToTheEnd(page(home, 1)).getItemCount());
    }

    /**
     * Returns null until the hub fragment and its pager page exist, so callers can poll it inside
     * waitFor.
     */
    private static Fragment page(HomeActivity home, int tab) {
        Fragment hub = home.getSupportFragmentManager().findFragmentById(R.id.home_fragment);
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which
        // here is the tab position.
        return hub == null ? null : hub.getChildFragmentManager().findFragmentByTag("f" + tab);
    }

    private static RecyclerView list(Fragment page) {
        // Both tabs use the same like_rv id, so this finds the list of either the likes page or
        // the visits page.
        return page.getView().findViewById(R.id.like_rv);
    }

    /** Waits for the first page, scrolls to its last row and lets the next pages arrive. */
    private static RecyclerView.Adapter<?> scrolledToTheEnd(Fragment page) {
        RecyclerView list = list(page);
        // The first page must be fully in, all 10 rows, before scrolling; otherwise the scroll
        // would not reach the real end of the list.
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        // Scrolling to the last row is what triggers the request for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getAdapter().getItemCount() > 10);
        // After the second page arrives, one more second passes, so a repeated request or a
        // duplicate append has time to land before the caller counts the rows.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        return list.getAdapter();
    }

    /** [from] likes [to] through the server's like/save, as the app sends it. */
    private static void like(Db.User from, Db.User to) throws Exception {
        // The like is sent straight to the server rather than through the app, so each of the 12
        // users can like under their own token.
        HttpURLConnection http = (HttpURLConnection) new URL(server.url + "like/save").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Authorization", "Bearer " + server.db.newToken(from));
        http.setRequestProperty("Content-Type", "application/json");
        // like_type 1 is the same type the first test passes to likeUser.
        http.getOutputStream().write(("{\"like_user_id\":\"" + to.id + "\",\"like_type\":1}").getBytes());
        // getResponseCode sends the request and reads the status; anything other than 200 fails
        // the test.
        assertEquals(200, http.getResponseCode());
    }
}
