/*
 * Serves as the onResult callback of AllowDialog for PermissionHelper, as a Function1 object that
 * holds the options captured when the dialog was shown. Only ALLOW leads to any action. It then
 * picks one of three ways to get the camera permission, checked in order.
 */
package app.permission

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import app.dialog.AllowDialog

/**
 * Обработчик результатов диалога разрешений.
 */
class PermissionResultHandler(
    private val helper: PermissionHelper,
    private val showSettings: Boolean,
    private val requestCode: Int?,
    private val launcher: ActivityResultLauncher<Array<String>>?
) : Function1<AllowDialog.AllowDialogAction, Unit> {

    override fun invoke(responseType: AllowDialog.AllowDialogAction) {
        when (responseType) {
            AllowDialog.AllowDialogAction.ALLOW -> {
                when {
                    // Checked first, so with showSettings set and no rationale for the camera, the
                    // settings page opens even if a request code or launcher was supplied.
                    !ActivityCompat.shouldShowRequestPermissionRationale(
                        helper.activity,
                        Manifest.permission.CAMERA
                    ) && showSettings -> {
                        val intent = android.content.Intent(
                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            android.net.Uri.fromParts("package", helper.activity.packageName, null)
                        )
                        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                        helper.activity.startActivity(intent)
                    }

                    // Zero counts as no request code, so a call with 0 falls through to the
                    // launcher.
                    requestCode != null && requestCode != 0 -> {
                        ActivityCompat.requestPermissions(
                            helper.activity,
                            PermissionHelper.permissions,
                            requestCode
                        )
                    }

                    else -> {
                        // Nothing is requested when launcher is null.
                        launcher?.launch(PermissionHelper.permissions)
                    }
                }
            }

            else -> { /* Действия не требуются */
            }
        }
    }
}
