/*
 * Holds two strings. When invoked with true, message goes to ProfileRepository.saveComplaint along
 * with complaintKey and userId. When invoked with false, onMessage is the text given to onError2,
 * before onComplete.
 */
package app.profile3

import app.base.ResultCallback2

internal class ProfileFieldUpdateAction(
    private val ownerScope: ProfileRepository,
    private val complaintKey: String,
    private val userId: Int,
    private val message: String,
    private val onSaveComplaintCallback: ResultCallback2<Boolean>,
    private val onMessage: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.saveComplaint(complaintKey, userId, message, onSaveComplaintCallback)
        } else {
            onSaveComplaintCallback.onError2(onMessage)
            onSaveComplaintCallback.onComplete()
        }
    }
}
