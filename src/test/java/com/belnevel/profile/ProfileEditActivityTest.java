package com.belnevel.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.picker.view.PickerViewActivity;
import com.belnevel.profile.profile.view.ProfileEditActivity;
import com.belnevel.profile.profile.view.ProfileEditModifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Db;
import server.ProfileRoutes;

/**
 * The edit screen shows my profile from the server and saves a new name (a too short one is
 * refused), a birthday and an info row, each shown on return; the photo viewer deletes a photo.
 */
// A tall screen, so that every row of the edit screen is laid out.
@Config(qualifiers = "h2000dp")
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

    /** The photo tapped opens full screen; its delete, confirmed, removes it on the server and here. */
    @Test
    public void theViewerDeletesThePhotoShown() {
        Db.User ana = loggedInUser("Ana");
        List<Map<String, Object>> photos = ProfileRoutes.of(server.db).profileOf(ana).photos;
        for (String id : new String[] {"1", "2"}) {
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("photo_id", id);
            photo.put("photo_image", "photo" + id + ".jpg");
            photos.add(photo);
        }
        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        // The server's photos take the places of the empty slots the screen starts with.
        waitFor(() -> activity.adapterPhoto.getPhotos().get(1).getPhotoImage() != null);
        // Each photo of the row is as wide as the screen: scroll to the second one.
        activity.binding.photoRv.scrollToPosition(1);
        waitFor(() -> activity.binding.photoRv.findViewHolderForAdapterPosition(1) != null);
        activity.binding.photoRv.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.item_profile_edit_photo_list_img_thumb).performClick();

        Intent open = shadowOf(activity).getNextStartedActivity();
        PickerViewActivity viewer = Robolectric.buildActivity(PickerViewActivity.class, open).setup().get();
        shadowOf(viewer).clickMenuItem(R.id.menu_picker_view_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.sheet_dialog_picker_view_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(viewer::isFinishing);

        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
        waitFor(() -> photos.size() == 1);
        assertEquals("1", photos.get(0).get("photo_id"));
        assertEquals(Arrays.asList("photo1.jpg", null, null),
                activity.adapterPhoto.getPhotos().stream().map(p -> p.getPhotoImage()).toList());
    }

    /** A birthday under 18 is refused; a valid one closes its sheet and the new age shows; a height saved shows on return. */
    @Test
    public void savedBirthdayAndHeightShowOnTheEditScreen() {
        Db.User ana = loggedInUser("Ana");
        ProfileRoutes.of(server.db).profileOf(ana).fields.put("profile_height", 170);
        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        waitFor(() -> activity.adapterProfile.getItems().size() > 4);

        activity.binding.infoAge.root.performClick();
        EditText birthday = activity.ageSheet.findViewById(R.id.sheet_dialog_age_select_input_birthday);
        birthday.setText("01/01/" + (LocalDate.now().getYear() - 10));
        activity.ageSheetButton.getChildAt(0).performClick();
        waitFor(() -> "You must be 18 or older".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.ageSheet.isShowing());
        birthday.setText("01/01/1990");
        activity.ageSheetButton.getChildAt(0).performClick();
        int age = Period.between(LocalDate.of(1990, 1, 1), LocalDate.now()).getYears();
        waitFor(() -> activity.getString(R.string.o_years, age).contentEquals(activity.binding.infoAge.value.getText()));
        assertTrue(activity.ageSheet == null && !ShadowDialog.getLatestDialog().isShowing());

        // The fifth row is the height.
        waitFor(() -> activity.binding.infoRv.findViewHolderForAdapterPosition(4) != null);
        activity.binding.infoRv.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        ProfileEditModifyActivity modify = Robolectric.buildActivity(ProfileEditModifyActivity.class, open).setup().get();
        ((ListView) modify.findViewById(R.id.profile_edit_modify_list)).setItemChecked(80, true);
        ((ViewGroup) modify.findViewById(R.id.profile_edit_modify_btn_save)).getChildAt(0).performClick();
        waitFor(modify::isFinishing);
        assertEquals(180, ProfileRoutes.of(server.db).profileOf(ana).fields.get("profile_height"));

        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        waitFor(() -> "180".contentEquals(((TextView) activity.binding.infoRv.findViewHolderForAdapterPosition(4)
                .itemView.findViewById(R.id.item_profile_edit_txt_value)).getText()));
    }

    /** A place found by name and picked is saved with its state's name, not its code. */
    @Test
    public void aPickedPlaceIsSavedWithItsStateName() {
        Db.User ana = loggedInUser("Ana");
        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        activity.binding.infoLocation.root.performClick();
        ((EditText) activity.previousLocationSheet.findViewById(R.id.sheet_dialog_input_phone_latitude)).setText("Barcelona");
        activity.previousLocationSheetButton.getChildAt(0).performClick();
        waitFor(() -> activity.locationSheet != null);
        RecyclerView places = activity.locationSheet.findViewById(R.id.sheet_dialog_location_select_rv);
        places.measure(0, 0);
        places.layout(0, 0, 1000, 1000);
        places.getChildAt(0).performClick();
        activity.locationSheetButton.getChildAt(0).performClick();
        waitFor(() -> "Barcelona".equals(ana.city));
        assertEquals("Catalonia", ProfileRoutes.of(server.db).profileOf(ana).state);
    }
}
