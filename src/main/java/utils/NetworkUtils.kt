/*
 * Reports whether the device has an active network connection.
 */
package utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build

class NetworkUtils {
    companion object {
        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // From API 23 the active network's capabilities are checked, and only Wi-Fi or
            // cellular transport counts; other transports such as Ethernet give false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork: Network = connectivityManager.activeNetwork ?: return false

                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
                return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                )
            } else {
                // Before API 23 the deprecated NetworkInfo is used, and any connected network type
                // counts.
                val info = connectivityManager.activeNetworkInfo
                return info != null && info.isConnected
            }
        }
    }

}
