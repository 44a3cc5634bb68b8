/*
 * Final retry step for the video call historic save, run with the verification result. When
 * verified it repeats updateHistoricCall with every stored argument and the same callback.
 */
package historic

import core.ResultCallback2

class VideoCallUpdateRetryLambda(
    private val repository: HistoricRepository,
    private val userId: String,
    private val typeUser: Int,
    private val typeHistoricUser: Int,
    private val historicTime: Int?,
    private val historicId: String,
    private val historicOrigin: Int,
    private val callback: ResultCallback2<Boolean>,
    private val message: String
) : (Boolean) -> Unit {
    override fun invoke(isAuthenticated: Boolean) {
        if (isAuthenticated) {
            repository.updateHistoricCall(
                userId,
                typeUser,
                typeHistoricUser,
                historicTime,
                historicId,
                historicOrigin,
                callback
            )
        } else {
            // The message comes from the first retry stage, and onComplete follows so the caller
            // learns the request ended.
            callback.onError(message)
            callback.onComplete()
        }
    }
}
