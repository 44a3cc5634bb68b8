/*
 * Gathers build, network, locale and wlan0 hardware-address details into one DeviceData instance
 * and turns it into a JSON string with Gson. Each toJson call writes onto that same object, so a
 * field the current call does not set keeps its earlier value. The network name is one such field.
 */
package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale
import com.google.gson.Gson

class DeviceInfoCollector(val context: Context) {
    /**
     * This field is public and mutable, so callers may set fields such as deviceId beforehand;
     * toJson never assigns them and keeps them.
     */
    var deviceData: app.device.DeviceData = app.device.DeviceData()


    @SuppressLint("MissingPermission", "HardwareIds")
    fun toJson(): String {


        deviceData.deviceModel = Build.MODEL
        deviceData.deviceBrand = Build.BRAND
        deviceData.deviceDevice = Build.DEVICE
        // The version name and code are fixed literals, not values read from the running package.
        deviceData.deviceVersionName = "3.69"
        deviceData.deviceVersionCode = 369
        deviceData.deviceHardware = Build.HARDWARE
        deviceData.deviceHost = Build.HOST
        deviceData.deviceUser = Build.USER
        deviceData.deviceProduct = Build.PRODUCT
        deviceData.deviceRelease = Build.VERSION.RELEASE




        val conexion = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val nc: NetworkCapabilities?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // activeNetwork exists only from API 23, so on older versions the network name is left
            // as it was.
            val red = conexion.activeNetwork
            if (red != null) {
                nc = conexion.getNetworkCapabilities(red)
                if (nc != null) {
                    // The first matching transport wins, so a network with both Wi-Fi and cellular
                    // is recorded as WIFI. A network with none of these four transports leaves the
                    // earlier value.
                    when {
                        nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                            deviceData.deviceNetworkName = ("WIFI")
                        }

                        nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                            deviceData.deviceNetworkName = ("CELULAR")
                        }

                        nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                            deviceData.deviceNetworkName = ("ETHERNET")
                        }

                        nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> {
                            deviceData.deviceNetworkName = ("BLUETOOTH")
                        }
                    }

                }
            }
        }

        deviceData.deviceLangCode = Locale.getDefault().language
        deviceData.deviceLang = Locale.getDefault().displayLanguage
        deviceData.deviceLangCountry = Locale.getDefault().displayCountry
        deviceData.deviceLangCountryCode = Locale.getDefault().country
        deviceData.deviceType = 2 // 2 Es Android
        deviceData.deviceSdk = Build.VERSION.SDK_INT


        // First usable MAC address of a wlan0 interface; "" when it has no hardware address
        val macAddress =
            try {
                val interfaces: List<NetworkInterface> =
                    Collections.list(NetworkInterface.getNetworkInterfaces())
                // An interface whose name lacks wlan0 yields null and the search goes on. A wlan0
                // interface without a hardware address yields "" and ends the search.
                interfaces.firstNotNullOfOrNull { intf ->
                    if (!intf.name.contains("wlan0")) return@firstNotNullOfOrNull null
                    val hwAddress = intf.hardwareAddress ?: return@firstNotNullOfOrNull ""

                    val sb = StringBuilder()
                    for (b in hwAddress) {
                        // Each byte becomes two uppercase hex digits and a colon. For example,
                        // bytes 0x0A and 0x1B give "0A:1B:", and the trailing colon is then
                        // removed.
                        sb.append(String.format("%02X:", b))
                    }
                    if (sb.isNotEmpty()) {
                        sb.deleteCharAt(sb.length - 1)
                    }
                    // An address equal to 02:00:00:00:00:00 becomes null, so the search moves on
                    // to the next wlan0 interface.
                    sb.toString().takeIf { it != "02:00:00:00:00:00" }
                }
            } catch (e: java.lang.Exception) {
                // Any failure makes the address null and leaves deviceProductId unchanged. This
                // includes a null interface enumeration, which makes Collections.list throw.
                null
            }
        // An empty string passes this check, so a wlan0 interface without a hardware address
        // stores "".
        if (macAddress != null && macAddress != "02:00:00:00:00:00")
            deviceData.deviceProductId = macAddress

        return Gson().toJson(deviceData)
    }

}
