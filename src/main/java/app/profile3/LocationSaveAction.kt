/*
 * Holds a Location until invoked. True passes it and the callback to
 * ProfileRepository.saveLocation. False leaves the location unsaved and reports the held message
 * through onError2, followed by onComplete.
 */
package app.profile3

import app.base.ResultCallback2
import com.belnevel.common.model.Location

internal class LocationSaveAction(
    private val ownerScope: ProfileRepository,
    private val placeInfo: Location,
    private val onSaveLocationCallback: ResultCallback2<Boolean>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.saveLocation(placeInfo, onSaveLocationCallback)
        } else {
            onSaveLocationCallback.onError2(message)
            onSaveLocationCallback.onComplete()
        }
    }
}
