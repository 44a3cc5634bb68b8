/*
 * Walks ProfileVerificationActivity from its start page to the camera page and then to the save
 * page, with the camera permission granted. It sends the selfie twice. While Ana has no profile
 * photo, the server refuses it and her verification stays 0. After a thumb is set on her server
 * record, the send succeeds, the activity finishes, and the profile stores status 2 with the
 * image. The helper shown reports which fragment is in the container, and the waits use it to tell
 * the pages apart.
 */
package com.belnevel.profile.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.common.view.button.LoadingButtonTwo;
import com.belnevel.common.view.camera.CameraVideoButton;
import com.belnevel.profile.verification.view.ProfileVerificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import profile.verification.fragment.ProfileVerificationCameraFragment;
import profile.verification.fragment.ProfileVerificationSaveFragment;
import server.Db;
import server.ProfileRoutes;

/** The selfie goes from the camera to the server, which then waits to review it. */
public class ProfileVerificationTest extends AppTest {

    /**
     * Returns the fragment that currently fills the container. The waits check its type to know
     * which page is showing.
     */
    private Fragment shown(ProfileVerificationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.profile_verification_container);
    }

    @Test
    public void selfieIsSentForReviewAndRefusedWithoutProfilePhoto() {
        Db.User me = loggedInUser("Ana");
        // The permission is granted before the activity is built, so the camera page finds it
        // already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ProfileVerificationActivity> controller =
                Robolectric.buildActivity(ProfileVerificationActivity.class).setup();
        ProfileVerificationActivity activity = controller.get();

        // Start page, then the camera page once the presenter has the pose to copy.
        activity.findViewById(R.id.profile_verification_start_btn_button).performClick();
        // The button must exist, be visible and the presenter must be active. A click made before
        // all three hold would come too early.
        waitFor(() -> activity.findViewById(R.id.profile_verification_start_btn_continue) != null
                && activity.findViewById(R.id.profile_verification_start_btn_continue).getVisibility() == View.VISIBLE
                && activity.presenter.isActive());
        activity.findViewById(R.id.profile_verification_start_btn_continue).performClick();
        // A non-null ImageCapture means the camera is bound and a press can capture a frame.
        waitFor(() -> shown(activity) instanceof ProfileVerificationCameraFragment
                && ((ProfileVerificationCameraFragment) shown(activity)).getImageCapture() != null);

        CameraVideoButton record = activity.findViewById(R.id.profile_verification_camera_btn_recording);
        // The test calls the button's listener directly instead of sending touch events. The
        // press-down is what leads to the save page.
        record.getActionListener().onPressDown();
        waitFor(() -> shown(activity) instanceof ProfileVerificationSaveFragment
                && activity.findViewById(R.id.profile_verification_save_btn_send) != null);

        // No profile photo yet: the server refuses and the screen stays.
        LoadingButtonTwo send = activity.findViewById(R.id.profile_verification_save_btn_send);
        // The inner button of LoadingButtonTwo takes the click.
        send.button.performClick();
        // The button is enabled again once the refused request has returned, which marks the end
        // of the round trip.
        waitFor(() -> send.button.isEnabled());
        assertEquals(0, ProfileRoutes.of(server.db).profileOf(me).verification);

        // The thumb is changed on the server's own record, which is what the server checks when
        // the selfie is sent again.
        me.thumb = "photos/ana.jpg";
        send.button.performClick();
        waitFor(activity::isFinishing);
        assertEquals(2, ProfileRoutes.of(server.db).profileOf(me).verification);
        // A length above 100 only checks that real image data was stored, rather than an empty
        // value.
        assertTrue(ProfileRoutes.of(server.db).profileOf(me).verificationImage.length() > 100);
    }
}
