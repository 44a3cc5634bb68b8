/*
 * Checks under Robolectric that ProfileViewActivity records a visit from the logged-in user to the
 * viewed user, and that the block item in its menu makes the server add Bob to Ana's blocked list.
 * SettingsBlockedActivity then shows that list. Each test creates its users first, then calls
 * openBobsProfile, which raises the cached local user's level before it builds the screen. The
 * results are read back from the test server's database.
 */
package com.belnevel.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.common.model.User;
import com.belnevel.profile.profile.view.ProfileViewActivity;
import com.belnevel.settings.view.SettingsBlockedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cache.ContextCacheBase;
import server.Db;
import server.CardsRoutes;

/** Opening another user's profile records my visit; its menu blocks the user, who is then in my blocked list. */
public class ProfileViewActivityTest extends AppTest {

    /** Ana, logged in, opens Bob's profile. */
    private ProfileViewActivity openBobsProfile(Db.User bob) {
        // A level of 0 is the missing user the screen refuses; a logged-in user has 1 or more.
        ContextCacheBase cache = new ContextCacheBase(RuntimeEnvironment.getApplication());
        // The cached user is read, changed and saved back before the activity is built, so that
        // the screen finds level 1 when it reads the cache during setup.
        User local = cache.getUser();
        local.setUserLevel(1);
        cache.saveUser(local);
        // Only the id and the name go in the intent; the screen loads the rest of the profile
        // itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileViewActivity.class)
                .putExtra("key_profile_view_user_id", bob.id)
                .putExtra("key_profile_view_user_name", "Bob");
        // setup() takes the activity through create, start and resume, so its loading starts here.
        return Robolectric.buildActivity(ProfileViewActivity.class, intent).setup().get();
    }

    @Test
    public void openingAProfileRecordsTheVisit() {
        Db.User ana = loggedInUser("Ana");
        Db.User bob = server.db.addUser("Bob", "bob@example.com", "secret1");
        openBobsProfile(bob);

        // The visit reaches the server asynchronously, so the test polls the visit list instead of
        // reading it at once.
        waitFor(() -> !CardsRoutes.of(server.db).visits.isEmpty());
        CardsRoutes.Visit saved = CardsRoutes.of(server.db).visits.get(0);
        // Comparing the pair as one list also checks the direction: from is Ana and to is Bob.
        assertEquals(List.of(ana.id, bob.id), List.of(saved.from, saved.to));
    }

    @Test
    public void theMenuBlocksTheUser() {
        Db.User ana = loggedInUser("Ana");
        Db.User bob = server.db.addUser("Bob", "bob@example.com", "secret1");
        ProfileViewActivity activity = openBobsProfile(bob);

        shadowOf(activity).clickMenuItem(R.id.menu_profile_view_item);
        // The block item is in the dialog that the menu item opens, so the test searches the
        // latest dialog for it.
        ShadowDialog.getLatestDialog().findViewById(R.id.sheet_dialog_item_block_title).performClick();

        // The test polls Ana's server record until Bob's id is in it.
        waitFor(() -> ana.blocked.contains(bob.id));

        // The blocked screen is built only after the block has reached the server, so its first
        // load already includes Bob.
        SettingsBlockedActivity blocked = Robolectric.buildActivity(SettingsBlockedActivity.class).setup().get();
        waitFor(() -> blocked.adapter.getUsers().size() == 1);
        assertEquals(bob.id, blocked.adapter.getUsers().get(0).getUserId());
    }
}
