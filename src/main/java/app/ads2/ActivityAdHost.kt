package app.ads2

import android.app.Activity
import android.content.Context

/**
 * Holds the ad loader and session prefs for an activity.
 */
class ActivityAdHost(
    val activity: Activity, val context: Context?
) {

    var nativeAd: w8.b_2? = null
    val tag = ActivityAdHost::class.java.simpleName
    /**
     * A null context throws here, when the host is constructed.
     */
    var userRepository: SessionPrefs? = SessionPrefs(context!!, 0)

}
