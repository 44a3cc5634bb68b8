package com.belnevel.interfaces.permission;

import java.util.List;

/**
 * What Permission reports for a request code: permissions to explain first, granted and denied
 * ones, or that the view checks them itself.
 */
public interface LocationPermissionInterface {

    void onPermissionsCheck(int requestCode, boolean enableRationaleExplanation, String... permissionName);

    void onPermissionsNeeded(int requestCode, List<String> permissions);

    void onPermissionsGranted(int requestCode, List<String> permissions);

    void onPermissionsDenied(int requestCode, List<String> permissions);
}
