/*
 * Checks the list on NearbyActivity. Two other users are added before the logged-in one, and the
 * adapter fills with those two in order. A refresh triggered through the swipe layout's listener
 * then reloads them without duplicating them.
 */
package com.belnevel.nearby;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.nearby.view.NearbyActivity;
import nearby.NearbyUserAdapter;

/** The nearby screen lists the other users the server gives, once again after a pull-to-refresh. */
public class NearbyActivityTest extends AppTest {
    @Test
    public void listsTheNearbyUsersOfTheServerOnceAfterARefresh() throws Exception {
        server.db.addUser("Bob", "bob@example.com", "secret1");
        server.db.addUser("Cid", "cid@example.com", "secret1");
        // The logged-in user is added last and is not listed; only the two others are expected.
        loggedInUser("Ana");
        NearbyActivity activity = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.nearby_rv);
        NearbyUserAdapter adapter = (NearbyUserAdapter) list.getAdapter();
        waitFor(() -> adapter.getItemCount() == 2);
        assertEquals("Bob", adapter.getUsers().get(0).getUserName());
        assertEquals("Cid", adapter.getUsers().get(1).getUserName());

        // The user pulls the list down: the swipe layout calls its refresh listener.
        SwipeRefreshLayout pull = activity.findViewById(R.id.nearby_progress_srl);
        // SwipeRefreshLayout has no public getter for its listener, so reflection reads the
        // private mListener field and calls onRefresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // Still having two items after the refresh ends shows that the reload replaced the list
        // rather than appending to it.
        waitFor(() -> !pull.isRefreshing());
        assertEquals(2, adapter.getItemCount());
        assertEquals("Cid", adapter.getUsers().get(1).getUserName());
    }
}
