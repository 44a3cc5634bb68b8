/*
 * No-argument callback that asks the activity's adHelper, when present, to show its loading
 * dialog.
 */
package app.nearby3

import com.belnevel.nearby.view.NearbyActivity
import kotlin.jvm.internal.Lambda

class NearbyStopHandler(private val activity: NearbyActivity): Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        activity.adHelper?.showLoadingDialog()
    }
}
