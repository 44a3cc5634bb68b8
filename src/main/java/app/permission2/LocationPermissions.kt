package app.permission2

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.dialog.CancelAllowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LocationPermissions(
    var activity: Activity?,
    var context: Context?
) {
    var locationPermissionAsked: Boolean? = null
    var permissionState: CancelAllowDialog? = null

    fun hasActivityLocationPermission(): Boolean {
        // Without an activity, the rationale cannot be checked, so this reports false.
        val activity = activity ?: return false
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, locationPermissions[0])
                || ActivityCompat.shouldShowRequestPermissionRationale(activity, locationPermissions[1])
    }

    fun hasLocationPermission(): Boolean {
        val context = context ?: return false
        // 0 is PackageManager.PERMISSION_GRANTED; either a fine or a coarse grant counts.
        return ContextCompat.checkSelfPermission(context, locationPermissions[0]) == 0
                || ContextCompat.checkSelfPermission(context, locationPermissions[1]) == 0
    }

    fun saveLocationPermissionDate() {
        // Without a context, nothing is saved.
        val context = context ?: return
        val loginPreferences = context.getSharedPreferences(
            "logged_in_users",
            Context.MODE_PRIVATE
        )
        // Opened but not used further.
        context.getSharedPreferences("user_logado", Context.MODE_PRIVATE)
        val date = Date()
        // Only the day of month is kept, e.g. 7 for the 7th of any month.
        val dataFormatada = SimpleDateFormat("dd", Locale.getDefault()).format(date).toInt()
        loginPreferences.edit().putInt("logged_in_users_location_permission_saved_today", dataFormatada).apply()
    }

    companion object {
        /**
         * Exposed as a plain static field; index 0 is fine location and 1 is coarse.
         */
        @JvmField
        val locationPermissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }
}
