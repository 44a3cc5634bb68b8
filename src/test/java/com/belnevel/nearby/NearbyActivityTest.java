package com.belnevel.nearby;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.nearby.view.NearbyActivity;
import nearby.NearbyUserAdapter;

/** A11: the nearby screen lists the other users the server gives. */
public class NearbyActivityTest extends AppTest {
    @Test
    public void listsTheNearbyUsersOfTheServer() {
        server.db.addUser("Bob", "bob@example.com", "secret1");
        server.db.addUser("Cid", "cid@example.com", "secret1");
        loggedInUser("Ana");
        NearbyActivity activity = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.nearby_rv);
        NearbyUserAdapter adapter = (NearbyUserAdapter) list.getAdapter();
        waitFor(() -> adapter.getItemCount() == 2);
        assertEquals("Bob", adapter.getUsers().get(0).getUserName());
        assertEquals("Cid", adapter.getUsers().get(1).getUserName());
    }
}
