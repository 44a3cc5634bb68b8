/*
 * Checks that both the camera and microphone permissions are held and, if not, asks for them
 * through a confirmation dialog. requestPermissions and requestPermissionsWithLauncher return true
 * at once when both are granted. Otherwise showPermissionDialog puts a new onResult closure on the
 * reused dialog, sets its button label and shows it. When the user allows, the closure opens the
 * app's settings page, calls ActivityCompat.requestPermissions with a nonzero code, or launches
 * the given launcher.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.dialog.AllowConfirmDialog
import com.belnevel.R

class AudioCameraPermissionHelper(
    val activity: Activity,
    val context: Context
) {
    companion object {
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
    }

    /**
     * Created on the first showPermissionDialog call and kept for later calls. Its onResult is
     * replaced on every call, so the options of the latest call decide what ALLOW does.
     */
    var dialog: AllowConfirmDialog? = null

    /**
     * Проверяет все ли разрешения предоставлены
     */
    fun arePermissionsGranted(): Boolean {
        // Both entries of permissions must be granted; if the camera check fails, the microphone
        // is not checked.
        return ContextCompat
            .checkSelfPermission(
                context,
                permissions[0]
            ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat
                    .checkSelfPermission(
                        context,
                        permissions[1]
                    ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Основная функция показа диалога разрешений
     */
    fun showPermissionDialog(
        /**
         * пометка, означающая, что мы повторно запрашиваем разрешение
         * и показываем диалог об ошибке с настройками
         */
        showSettings: Boolean,
        requestCode: Int?,
        launcher: ActivityResultLauncher<Array<String>>?
    ): Boolean {
        if (arePermissionsGranted()) return true
        if (dialog == null)
            dialog = AllowConfirmDialog(activity)
        dialog?.onResult = {
            when (it) {
                AllowConfirmDialog.AllowConfirmAction.ALLOW -> {
                    when {
                        // Settings open only when showSettings is set and neither permission
                        // reports a rationale. This is checked again at the moment the user taps
                        // allow, not when the dialog was shown.
                        !ActivityCompat
                            .shouldShowRequestPermissionRationale(
                                activity,
                                Manifest.permission.CAMERA
                            ) && !ActivityCompat
                            .shouldShowRequestPermissionRationale(
                                activity,
                                Manifest.permission.RECORD_AUDIO
                            ) && showSettings -> {
                            val intent = android.content.Intent(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                android.net.Uri.fromParts("package", activity.packageName, null)
                            )
                            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.startActivity(intent)
                        }

                        // A request code of 0 counts the same as null. So
                        // requestPermissionsWithLauncher, which passes 0, reaches the launcher
                        // branch, while requestPermissions, which passes 1, goes through
                        // ActivityCompat.requestPermissions.
                        requestCode != null && requestCode != 0 -> {
                            ActivityCompat.requestPermissions(activity, permissions, requestCode)
                        }

                        else -> {
                            launcher?.launch(permissions)
                        }
                    }
                }

                else -> {
                }
            }
        }
        dialog?.show()

        // Uses the same condition as the ALLOW branch, so the button reads app settings when a tap
        // would open the settings page, provided nothing changes before the tap.
        if (
            !ActivityCompat
                .shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.CAMERA
                )
            && !ActivityCompat
                .shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.RECORD_AUDIO
                ) && showSettings
        ) {
            dialog?.setButtonText(activity.getString(R.string.app_settings))
        } else {
            dialog?.setButtonText(activity.getString(R.string.to_allow))
        }
        dialog?.setCancelable(true)
        dialog?.showDialog()
        return false
    }

    /**
     * запускать при необходимости запросить разрешения
     */
    fun requestPermissions(showSettings: Boolean): Boolean {
        if (arePermissionsGranted()) {
            return true
        }
        showPermissionDialog(
            showSettings,
            1,
            null
        )
        return false
    }

    fun requestPermissionsWithLauncher(
        showSettings: Boolean,
        launcher: ActivityResultLauncher<Array<String>>?
    ): Boolean {
        if (arePermissionsGranted()) return true
        showPermissionDialog(
            showSettings,
            0,
            launcher
        )
        return false
    }

    fun checkPermissionsWithCallback(
        showSettings: Boolean,
        callback: (Boolean) -> Unit
    ) {
        // Reports false when either permission still reports a rationale and showSettings is off.
        // There is no return here, so the granted check below still runs. If neither condition
        // holds, the callback is not called.
        if ((ActivityCompat
                .shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.CAMERA
                )
                    || ActivityCompat
                .shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.RECORD_AUDIO
                )
                ) && !showSettings
        ) {
            callback(false)
        }
        if (arePermissionsGranted()) {
            callback(true)
        }
    }
}
