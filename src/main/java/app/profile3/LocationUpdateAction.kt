/*
 * Defers a place lookup. True calls ProfileRepository.fetchLocationsByPlace with locationKey and a
 * callback expecting a List of Location. False reports the held message through onError2 and then
 * ends with onComplete.
 */
package app.profile3

import app.base.ResultCallback2
import com.belnevel.common.model.Location

internal class LocationUpdateAction(
    private val ownerScope: ProfileRepository,
    private val locationKey: String,
    private val onFindLocationsCallback: ResultCallback2<List<Location>>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.fetchLocationsByPlace(locationKey, onFindLocationsCallback)
        } else {
            onFindLocationsCallback.onError2(message)
            onFindLocationsCallback.onComplete()
        }
    }
}
