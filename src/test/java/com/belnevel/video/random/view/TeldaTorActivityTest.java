package com.belnevel.video.random.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.videochat.TeldaTorFoundFragment;
import com.belnevel.AppTest;
import com.belnevel.R;
import server.Db;

/** A23: the random video host searches, the server pairs the user with a waiting one, the found screen shows them. */
public class TeldaTorActivityTest extends AppTest {
    @Test
    public void searchPairsWithWaitingUserAndShowsThem() {
        Db.User me = loggedInUser("Ana");
        me.coins = 20;
        Db.User bob = server.db.addUser("Bob", "bob@example.com", "secret1");
        server.db.randomWaiting.put(bob.id, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeldaTorActivity.class)
                .putExtra("key_video_random_coin_quantity", "20")
                .putExtra("key_video_random_which_genre_to_search", "BOTH");
        ActivityController<TeldaTorActivity> controller = Robolectric.buildActivity(TeldaTorActivity.class, intent).setup();
        TeldaTorActivity activity = controller.get();

        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.video_random_fragment) instanceof TeldaTorFoundFragment);
        assertEquals(bob.id, server.db.randomPartners.get(me.id));
        assertEquals(bob.id, activity.presenter.getName());
    }
}
