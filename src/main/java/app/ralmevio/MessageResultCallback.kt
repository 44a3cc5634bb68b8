/*
 * Holds complaint arguments until an access decision arrives. True forwards key, count and value
 * unchanged to saveComplaint. False sends only the error message and completion, never onSuccess.
 */
package app.ralmevio

import callbacks.ResultCallback2

internal class MessageResultCallback(
    private val manager: TeldaTorRepository,
    private val key: String,
    private val count: Int,
    private val value: String,
    private val callback: ResultCallback2<Boolean>,
    private val errorMessage: String,
) : (Boolean) -> Unit {
    override fun invoke(isAccess: Boolean) {
        when {
            isAccess -> manager.saveComplaint(key, count, value, callback)
            else -> {
                callback.onMessage(errorMessage)
                callback.onComplete()
            }
        }
    }
}
