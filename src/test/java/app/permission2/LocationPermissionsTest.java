/*
 * Checks how LocationPermissions rations its runtime location request. The first check asks for
 * the permission with request code 6. Once the answer's day is saved, another check on the same
 * day asks nothing. The refusal dialog's positive button opens this app's settings screen. After a
 * grant, the check passes.
 */
package app.permission2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.belnevel.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The location permission is asked at most once a day; after a refusal the app explains and sends to the settings. */
public class LocationPermissionsTest extends AppTest {
    @Test
    public void askedOnceADayThenExplainedAfterARefusal() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The same activity is passed for both constructor arguments.
        LocationPermissions permissions = new LocationPermissions(activity, activity);
        assertFalse(permissions.checkLocationPermission());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code must be 6, and the test later hands that same code to the refusal
        // dialog.
        assertEquals(6, request.requestCode);

        permissions.saveLocationPermissionDate(); // HomeActivity keeps the day of the answer
        assertFalse(permissions.checkLocationPermission());
        // assertSame proves no new request was made: the last request is still the very object
        // from the first check.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());

        // Clearing the started activities makes sure the intent read below comes from the dialog
        // button.
        shadowOf(activity).clearNextStartedActivities();
        permissions.showPermissionsDeniedDialog(6);
        ((AlertDialog) permissions.getPermissionState().getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the work posted by the button click finish before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Granting only the coarse permission is enough for the check to pass.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(permissions.checkLocationPermission());
    }
}
