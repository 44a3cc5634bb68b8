/*
 * Sends a like from the logged-in user to a second user through MatchRemoteSource and waits for
 * its success callback. It then opens ILikeActivity and checks that the adapter's first item names
 * the liked user.
 */
package com.belnevel.interaction;

import static org.junit.Assert.assertEquals;

import com.belnevel.AppTest;
import com.belnevel.interaction.view.ILikeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.base.ResultCallback2;
import app.helper.ContextWrapperHelper;
import app.match2.MatchRemoteSource;
import server.Db;

/** The likes I sent are listed, with the user I liked. */
public class ILikeActivityTest extends AppTest {

    @Test
    public void theLikesISentAreListed() {
        loggedInUser("Ana");
        Db.User bob = server.db.addUser("Bob", "bob@example.com", "secret1");
        boolean[] liked = {false};
        new MatchRemoteSource(new ContextWrapperHelper(RuntimeEnvironment.getApplication(), 2))
                .likeUser(bob.id, 1, new ResultCallback2<Boolean>() {
                    @Override public void onSuccess(Boolean result) { liked[0] = true; }
                    @Override public void onError(String message) { }
                });
        waitFor(() -> liked[0]);

        ILikeActivity activity = Robolectric.buildActivity(ILikeActivity.class).setup().get();
        // The list fills only after the activity's own request returns, so the test waits for
        // items before reading the first.
        waitFor(() -> activity.adapter.getItemCount() > 0);
        assertEquals(bob.id, activity.adapter.getItems().get(0).getLikeUserId());
    }
}
