package com.belnevel.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.belnevel.AppTest;
import com.belnevel.common.model.User;
import com.belnevel.profile.profile.view.ProfileViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cache.ContextCacheBase;
import server.Db;
import server.ProfileRoutes;

/** A17: opening another user's profile records my visit on the server. */
public class ProfileViewActivityTest extends AppTest {

    @Test
    public void openingAProfileRecordsTheVisit() {
        Db.User ana = loggedInUser("Ana");
        Db.User bob = server.db.addUser("Bob", "bob@example.com", "secret1");
        // A level of 0 is the missing user the screen refuses; a logged-in user has 1 or more.
        ContextCacheBase cache = new ContextCacheBase(RuntimeEnvironment.getApplication());
        User local = cache.getUser();
        local.setUserLevel(1);
        cache.saveUser(local);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileViewActivity.class)
                .putExtra("key_profile_view_user_id", bob.id)
                .putExtra("key_profile_view_user_name", "Bob");
        Robolectric.buildActivity(ProfileViewActivity.class, intent).setup();

        waitFor(() -> !ProfileRoutes.of(server.db).visits.isEmpty());
        assertEquals(List.of(ana.id + "->" + bob.id), ProfileRoutes.of(server.db).visits);
    }
}
