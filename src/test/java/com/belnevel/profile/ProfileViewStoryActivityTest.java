/*
 * Opens ProfileViewStoryActivity for a story owned by Bob while Ana is logged in, and reports it
 * from the menu. The test picks the spam reason, types a message and presses send. It then checks
 * that the server stored one complaint with Ana as sender, Bob as target and the typed text.
 */
package com.belnevel.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.common.model.Story;
import com.belnevel.common.model.User;
import com.belnevel.profile.profile.view.ProfileViewStoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.Db;
import server.ProfileRoutes;

/** A user's story opens, and reporting it from its menu stores the complaint against that user. */
public class ProfileViewStoryActivityTest extends AppTest {

    @Test
    public void aStoryIsReportedFromItsMenu() {
        Db.User ana = loggedInUser("Ana");
        Db.User bob = server.db.addUser("Bob", "bob@example.com", "secret1");
        User owner = new User();
        owner.setUserId(bob.id);
        owner.setUserName("Bob");
        // An empty Story is enough here, because none of the assertions read anything from it.
        Story story = new Story();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileViewStoryActivity.class)
                .putExtra("key_profile_view_story_user", owner)
                .putExtra("key_profile_view_story_story", story);
        ProfileViewStoryActivity activity =
                Robolectric.buildActivity(ProfileViewStoryActivity.class, intent).setup().get();

        shadowOf(activity).clickMenuItem(R.id.menu_profile_view_story_complaint);
        // Choosing the reason opens a further dialog for the text, which is why the latest dialog
        // is fetched again on the next line.
        ShadowDialog.getLatestDialog().findViewById(R.id.sheet_dialog_complaint_title_spam).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.sheet_dialog_input_complaint_text_edit)).setText("Sends links");
        // A LoadingButton hands its click listener to its inner button, its first child.
        ((ViewGroup) input.findViewById(R.id.sheet_dialog_input_complaint_btn_enter)).getChildAt(0).performClick();

        // The complaint is sent asynchronously, so the test polls until the route has stored one.
        waitFor(() -> !ProfileRoutes.of(server.db).complaints.isEmpty());
        Map<String, Object> complaint = ProfileRoutes.of(server.db).complaints.get(0);
        // The reporter comes from the logged-in session and the reported user comes from the owner
        // passed in the intent.
        assertEquals(ana.id, complaint.get("user_id"));
        assertEquals(bob.id, complaint.get("complaint_user_id"));
        assertEquals("Sends links", complaint.get("complaint_message"));
    }
}
