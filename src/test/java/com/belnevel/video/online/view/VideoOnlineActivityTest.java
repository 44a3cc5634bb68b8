/*
 * Creates three users: Ana logged in, Bea marked online and Cid left offline. It then checks that
 * VideoOnlineActivity lists exactly one entry, so neither the viewer nor the offline user appears.
 */
package com.belnevel.video.online.view;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.belnevel.AppTest;
import com.belnevel.R;
import server.Db;

/** The users-online screen lists only the other users online for video (video/online/users). */
public class VideoOnlineActivityTest extends AppTest {

    @Test
    public void listShowsTheUsersOnline() {
        loggedInUser("Ana");
        Db.User bea = server.db.addUser("Bea", "bea@example.com", "secret1");
        bea.online = true;
        server.db.addUser("Cid", "cid@example.com", "secret1");

        VideoOnlineActivity activity = Robolectric.buildActivity(VideoOnlineActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.video_online_rv);
        // The list loads asynchronously, so the test waits for the first item before it checks the
        // exact count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
