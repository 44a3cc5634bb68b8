/*
 * Runs the location permission flow for one activity. It checks whether fine or coarse location is
 * granted, and it asks the system for the permission at most once per stored day unless forced.
 * After a refusal it shows a non-cancelable dialog whose answers go to PermissionResultHandler.
 * The day is stored as a day-of-month number in SharedPreferences, so only that number is
 * compared. activity and context are nullable, and after destroy clears them the checks return
 * false and the dialog is gone.
 */
package app.permission2

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.dialog.CancelAllowDialog
import app.dialog.CancelAllowDialog.CancelAllowAction
import com.belnevel.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LocationPermissions(
    var activity: Activity?,
    var context: Context?
) {
    /**
     * When true, checkLocationPermission asks even if it already asked on the stored day.
     */
    var locationPermissionAsked: Boolean? = null
    var permissionState: CancelAllowDialog? = null

    fun hasActivityLocationPermission(): Boolean {
        val activity = activity ?: return false
        // True when Android would show a rationale for either permission; PermissionResultHandler
        // uses this to choose between asking again and opening settings.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, locationPermissions[0])
                || ActivityCompat.shouldShowRequestPermissionRationale(activity, locationPermissions[1])
    }

    fun hasLocationPermission(): Boolean {
        val context = context ?: return false
        // 0 is PackageManager.PERMISSION_GRANTED, and either fine or coarse location is enough.
        return ContextCompat.checkSelfPermission(context, locationPermissions[0]) == 0
                || ContextCompat.checkSelfPermission(context, locationPermissions[1]) == 0
    }

    /**
     * True when the position may be read. Otherwise the system asks for the permission (request
     * code 6, answered in HomeActivity.onRequestPermissionsResult), at most once a day unless
     * locationPermissionAsked forces it.
     */
    fun checkLocationPermission(): Boolean {
        if (hasLocationPermission()) return true
        val activity = activity ?: return false
        // The default of 0 never equals a day of the month (1 to 31), so the system is always
        // asked when no day is stored.
        val askedDay = activity.getSharedPreferences("logged_in_users", Context.MODE_PRIVATE)
            .getInt("logged_in_users_location_permission_saved_today", 0)
        // Only the day of the month is compared. For example, a stored 5 with today's day 5 and
        // locationPermissionAsked null returns false without asking, even when the stored 5 came
        // from a previous month.
        val today = SimpleDateFormat("dd", Locale.getDefault()).format(Date()).toInt()
        if (locationPermissionAsked != true && askedDay == today) return false
        ActivityCompat.requestPermissions(activity, locationPermissions, 6)
        // This returns false even after a request, because the user's answer arrives later through
        // the activity.
        return false
    }

    /** After a refusal: explains why the position is needed, then asks again or tries later. */
    fun showPermissionsDeniedDialog(requestCode: Int) {
        val activity = activity ?: return
        val prompt = CancelAllowDialog(activity)
        val handler = PermissionResultHandler(this, requestCode)
        // onResult and both buttons share one handler, so each path gives the same result for the
        // same action.
        prompt.onResult = handler
        prompt.dialog = prompt.setMessage(R.string.location_permission_denied)
            .setPositiveButton(R.string.location_permission_allow) { _, _ -> handler(CancelAllowAction.ACCEPT) }
            .setNegativeButton(R.string.location_permission_later) { _, _ -> handler(CancelAllowAction.REJECT_TRY_LATER) }
            .setCancelable(false)
            .create()
        permissionState = prompt
        prompt.show()
    }

    fun destroy() {
        // The dialog is dismissed before the references are dropped, so no window stays shown for
        // a cleared activity.
        permissionState?.dialog?.dismiss()
        permissionState = null
        activity = null
        context = null
    }

    fun saveLocationPermissionDate() {
        val context = context ?: return
        val loginPreferences = context.getSharedPreferences(
            "logged_in_users",
            Context.MODE_PRIVATE
        )
        // Opened but not used further.
        context.getSharedPreferences("user_logado", Context.MODE_PRIVATE)
        val date = Date()
        // The value uses the same "dd" format that checkLocationPermission compares.
        val dataFormatada = SimpleDateFormat("dd", Locale.getDefault()).format(date).toInt()
        loginPreferences.edit().putInt("logged_in_users_location_permission_saved_today", dataFormatada).apply()
    }

    companion object {
        @JvmField
        val locationPermissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }
}
