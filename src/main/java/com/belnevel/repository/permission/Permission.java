package com.belnevel.repository.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.belnevel.interfaces.permission.LocationPermissionInterface;
import com.belnevel.presenter.Presenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sorts permissions into granted, rationale-needed and to-request groups, and reports each group
 * to the view.
 */
public class Permission extends Presenter<LocationPermissionInterface> {

    /**
     * Request the permissions or let the view check them
     * @param activity The activity to request permission
     * @param requestCode A code to processing permissions
     * @param enableRationaleExplanation Enable explanation rationale if permission is negated
     * @param enableRequestChecked Delegate the check to the view instead of requesting here
     * @param permissionName A permission name
     * */
    public void enablePermissions(Activity activity, int requestCode, boolean enableRationaleExplanation,
                                  boolean enableRequestChecked, String... permissionName) {
        // Interface
        if (enableRequestChecked) {
            // The view does its own checking here, so nothing is requested or reported from this
            // class.
            view.onPermissionsCheck(requestCode, enableRationaleExplanation, permissionName);
        } else {
            getPermissions(activity, requestCode, enableRationaleExplanation, permissionName);
        }
    }

    /**
     * Get information about permissions
     * @param activity The activity request permission
     * @param requestCode A code to processing permissions
     * @param enableRationaleExplanation Enable explanation rationale if permission is negated
     * @param permissions A permission name
     */
    private void getPermissions(Activity activity, int requestCode, boolean enableRationaleExplanation,
                                String... permissions) {
        // Return if permissions is null or have no data
        if (permissions == null || permissions.length == 0)
            return;

        // Local variables
        List<String> permissionGranted = new ArrayList<>();
        List<String> permissionDenied = new ArrayList<>();
        List<String> permissionToRationale = new ArrayList<>();

        // Processing permission
        for (String p : permissions) {
            // Check permission only to marshmallow
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Below Marshmallow permissions are granted at install, so they go to the granted
                // list.
                if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    // Rationale is offered only when enabled. Otherwise permissions refused before
                    // go straight to the request list.
                    if (enableRationaleExplanation && activity.shouldShowRequestPermissionRationale(p)) {
                        permissionToRationale.add(p);
                    } else {
                        permissionDenied.add(p);
                    }
                } else {
                    permissionGranted.add(p);
                }
            } else {
                permissionGranted.add(p);
            }
        }

        // Notify permissions that need a rationale
        if (permissionToRationale.size() > 0) view.onPermissionsNeeded(requestCode,
                Collections.unmodifiableList(permissionToRationale));
        // Notify permissions already granted
        if (permissionGranted.size() > 0) view.onPermissionsGranted(requestCode,
                Collections.unmodifiableList(permissionGranted));

        // Request Permissions
        if (permissionDenied.size() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the ungranted group is requested. The result comes back to the activity's
            // onRequestPermissionsResult with this requestCode.
            activity.requestPermissions(permissionDenied.toArray(new String[permissionDenied.size()]), requestCode);
        }
    }

    /**
     * See {@link Fragment#onRequestPermissionsResult(int, String[], int[])} or
     * {@link androidx.appcompat.app.AppCompatActivity#onRequestPermissionsResult(int, String[], int[])}
     * */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults, int requestCodeKey) {

        // Results for other request codes are ignored, so callers can route several requests
        // through one handler.
        if (requestCode == requestCodeKey) {

            // The granted permissions
            List<String> permissionAllowed = new ArrayList<>();
            // The denied permissions
            List<String> permissionNegated = new ArrayList<>();

            // Processing the Permission and Request Code
            for (int i = 0; i < permissions.length; i++) {
                // Permissions and grantResults are paired by index. An empty permissions array
                // reports nothing to the view.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) permissionAllowed.add(permissions[i]);
                else permissionNegated.add(permissions[i]);
            }
            // Permissions Interface
            if (permissionAllowed.size() > 0) {
                // Granted is reported before denied, and one result can trigger both callbacks.
                view.onPermissionsGranted(requestCode, Collections.unmodifiableList(permissionAllowed));
            }
            if (permissionNegated.size() > 0) {
                view.onPermissionsDenied(requestCode, Collections.unmodifiableList(permissionNegated));
            }
        }
    }

    /**
     * Returns true as soon as one permission is not granted. A null array, a null activity or an
     * SDK below Marshmallow gives false.
     */
    public boolean getCheckSelfPermission(Activity activity, String... permissionName) {
        if (permissionName != null) {
            for (String permission : permissionName) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (activity != null && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
