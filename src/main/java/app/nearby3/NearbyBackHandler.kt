/*
 * Two-flag callback for the nearby activity: refresh reloads its users, otherwise close finishes
 * it. Refresh wins when both are set, and setting neither throws RuntimeException.
 */
package app.nearby3

import com.belnevel.nearby.view.NearbyActivity
import kotlin.jvm.internal.Lambda

class NearbyBackHandler(private val activity: NearbyActivity): Lambda<Unit>(2), Function2<Boolean,Boolean,Unit> {

    override fun invoke(refresh: Boolean, close: Boolean) {
        when {
            refresh -> {
                NearbyActivity.refreshUsers(activity)
            }
            close -> {
                activity.finish()
            } else -> throw RuntimeException("event not found")
        }
    }
}
