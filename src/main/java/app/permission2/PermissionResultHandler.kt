/*
 * Acts on the answer from the location dialog. "Later" saves today's day, so
 * checkLocationPermission waits until another day. "Allow" asks again while a rationale still
 * applies, and otherwise opens the app's system settings page so the user can grant it there.
 */
package app.permission2

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import app.dialog.CancelAllowDialog.CancelAllowAction
import kotlin.jvm.internal.Lambda

class PermissionResultHandler(
    val permissions: LocationPermissions,
    val requestCode: Int?
) : Lambda<Unit>(1), Function1<CancelAllowAction, Unit> {
    override fun invoke(responseType: CancelAllowAction) {
        when (responseType) {
            CancelAllowAction.REJECT_TRY_LATER -> {
                permissions.saveLocationPermissionDate()
            }
            CancelAllowAction.ACCEPT -> {
                if (permissions.hasActivityLocationPermission()) {
                    // A null or 0 request code skips the request silently.
                    if (requestCode != null && requestCode != 0) {
                        ActivityCompat.requestPermissions(
                            permissions.activity!!,
                            LocationPermissions.locationPermissions,
                            requestCode
                        )
                    }
                } else {
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", permissions.activity?.packageName, null)
                    )
                    // The flag is needed to start the settings screen in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    permissions.activity?.startActivity(intent)
                }
            }
            else -> {}
        }
    }
}
