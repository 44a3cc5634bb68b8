/*
 * Holds device, locale and network details as nullable mutable fields. The b_2 annotation, which
 * is Gson's SerializedName, fixes each JSON key. DeviceInfoCollector fills these fields and turns
 * them into JSON.
 */
package app.device

import com.google.gson.annotations.SerializedName as b_2

/**
 * The String fields default to null, so a default Gson instance leaves them out until they are
 * set. The Int fields default to 0 and are written unless set to null.
 */
data class DeviceData (
    @b_2("device_Id") var deviceId: String? = null,
    @b_2("device_product_id") var deviceProductId: String? = null,
    @b_2("device_model") var deviceModel: String? = null,
    @b_2("device_brand") var deviceBrand: String? = null,
    @b_2("device_device") var deviceDevice: String? = null,
    @b_2("device_version_name") var deviceVersionName: String? = null,
    @b_2("device_network_name") var deviceNetworkName: String? = null,
    @b_2("device_lang") var deviceLang: String? = null,
    @b_2("device_lang_code") var deviceLangCode: String? = null,
    @b_2("device_lang_country") var deviceLangCountry: String? = null,
    @b_2("device_lang_country_code") var deviceLangCountryCode: String? = null,
    @b_2("device_host") var deviceHost: String? = null,
    @b_2("device_hardware") var deviceHardware: String? = null,
    @b_2("device_user") var deviceUser: String? = null,
    @b_2("device_release") var deviceRelease: String? = null,
    @b_2("device_product") var deviceProduct: String? = null,
    @b_2("device_version_code") var deviceVersionCode: Int? = 0,
    @b_2("device_type") var deviceType: Int? = 0, //  ANDROID = 2
    @b_2("device_sdk") var deviceSdk: Int? = 0,

)
