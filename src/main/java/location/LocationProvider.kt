package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import android.os.Looper
import com.belnevel.common.model.Location
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads the device position for HomeActivity once a day: the day of the last saved location is
 * kept under "logged_in_users_location_saved_today" (HomeActivity.onStoreReady), and unless
 * retryControl forces it, no position is read again that day. Without a permission or a position,
 * the callback is not called.
 */
class LocationProvider {
    var retryControl: Boolean = false

    @SuppressLint("MissingPermission")
    fun fetchLocation(context: Context, callback: (Location?) -> Unit) {
        val today = SimpleDateFormat("dd", Locale.getDefault()).format(Date()).toInt()
        val savedDay = context.getSharedPreferences("logged_in_users", Context.MODE_PRIVATE)
            .getInt("logged_in_users_location_saved_today", 0)
        if (!retryControl && savedDay == today) return

        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            val last = manager.getProviders(true)
                .mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
            if (last != null) {
                callback(toLocation(context, last))
                return
            }
            val provider = manager.getProviders(true).firstOrNull() ?: return
            manager.requestSingleUpdate(provider, { callback(toLocation(context, it)) }, Looper.getMainLooper())
        } catch (e: SecurityException) {
            // No location permission: nothing is read.
        }
    }

    private fun toLocation(context: Context, position: android.location.Location): Location {
        val location = Location(latitude = position.latitude, longitude = position.longitude)
        try {
            @Suppress("DEPRECATION")
            Geocoder(context, Locale.getDefault()).getFromLocation(position.latitude, position.longitude, 1)
                ?.firstOrNull()?.let {
                    location.city = it.locality
                    location.state = it.adminArea
                    location.country = it.countryName
                    location.country_code = it.countryCode
                }
        } catch (e: Exception) {
            // Without a geocoder the position is sent alone.
        }
        return location
    }
}
