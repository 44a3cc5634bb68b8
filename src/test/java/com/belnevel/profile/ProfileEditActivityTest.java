package com.belnevel.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.profile.profile.view.ProfileEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Db;

/** A20: the edit screen shows my profile from the server and saves a new name; a too short one is refused. */
public class ProfileEditActivityTest extends AppTest {

    @Test
    public void theEditScreenShowsMyNameAndSavesANewOne() {
        Db.User ana = loggedInUser("Ana");
        ActivityController<ProfileEditActivity> controller =
                Robolectric.buildActivity(ProfileEditActivity.class).setup();
        ProfileEditActivity activity = controller.get();
        waitFor(() -> "Ana".contentEquals(activity.binding.infoName.value.getText()));

        activity.binding.infoName.root.performClick();
        EditText input = activity.nameSheet.findViewById(R.id.sheet_dialog_name_select_input_phone);
        input.setText("A");
        // A LoadingButton hands its click listener to its inner button, its first child.
        activity.nameSheetButton.getChildAt(0).performClick();
        waitFor(() -> "The name is too short".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ana", ana.name);

        input.setText("Anabel");
        activity.nameSheetButton.getChildAt(0).performClick();
        waitFor(() -> "Anabel".contentEquals(activity.binding.infoName.value.getText()));
        assertEquals("Anabel", ana.name);
        assertTrue(activity.nameSheet == null);
        controller.pause().stop().destroy();
    }
}
