/*
 * Handles the camera permission alone: arePermissionsGranted delegates to isCameraGranted.
 * showPermissionDialog creates one AllowDialog on first use, gives it a new
 * PermissionResultHandler built from the caller's settings flag, request code and launcher, and
 * shows it. It does not first check whether the camera is already granted.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.activity.result.ActivityResultLauncher
import app.dialog.AllowDialog

class PermissionHelper(
    val activity: Activity,
    val context: Context
) {
    companion object {
        val permissions = arrayOf(
            Manifest.permission.CAMERA
        )
    }

    /**
     * Reused across calls; each showPermissionDialog call replaces its onResult handler.
     */
    var permissionDialog: AllowDialog? = null

    /**
     * Проверяет все ли разрешения предоставлены
     */
    fun isCameraGranted(): Boolean {
        return ContextCompat
            .checkSelfPermission(
                context,
                permissions[0]
            ) == PackageManager.PERMISSION_GRANTED
    }

    fun arePermissionsGranted(): Boolean = isCameraGranted()

    /** Asks for the camera through the allow dialog; its answer goes to PermissionResultHandler. */
    fun showPermissionDialog(showSettings: Boolean, requestCode: Int?, launcher: ActivityResultLauncher<Array<String>>?) {
        if (permissionDialog == null) permissionDialog = AllowDialog(activity)
        permissionDialog?.onResult = PermissionResultHandler(this, showSettings, requestCode, launcher)
        permissionDialog?.show()
    }
}
