package app.interaction2;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevel.AppTest;
import com.belnevel.common.model.Token;
import com.belnevel.common.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.base.ResultCallback2;
import app.helper.ContextWrapperHelper;
import app.match2.MatchRemoteSource;
import app.visits.LikeAdapter;
import cache.ContextCacheBase;
import server.Db;

/** A13: a user who liked me is listed in my likes tab. */
public class LikeFragmentTest extends AppTest {

    @Test
    public void whoLikedMeIsListed() {
        Db.User bob = loggedInUser("Bob");
        Db.User ana = server.db.addUser("Ana", "ana@example.com", "secret1");
        boolean[] liked = {false};
        new MatchRemoteSource(new ContextWrapperHelper(RuntimeEnvironment.getApplication(), 2))
                .likeUser(ana.id, 1, new ResultCallback2<Boolean>() {
                    @Override public void onSuccess(Boolean result) { liked[0] = true; }
                    @Override public void onError(String message) { }
                });
        waitFor(() -> liked[0]);
        // Ana logs in on this device.
        ContextCacheBase cache = new ContextCacheBase(RuntimeEnvironment.getApplication());
        cache.saveToken(new Token(server.db.newToken(ana), "Bearer", 3600));
        User local = new User();
        local.setUserId(ana.id);
        local.setUserName("Ana");
        cache.saveUser(local);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LikeFragment fragment = new LikeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        waitFor(() -> fragment.getBinding() != null && fragment.getBinding().likeRv.getAdapter() != null
                && fragment.getBinding().likeRv.getAdapter().getItemCount() > 0);
        RecyclerView list = fragment.getBinding().likeRv;
        assertEquals(bob.id, ((LikeAdapter) list.getAdapter()).getItems().get(0).getLikeUserId());
    }
}
