/*
 * Gates a random search on an access flag. True passes count and index with the call-info callback
 * to searchRandom. False reports the stored error message and completes.
 */
package app.ralmevio

import callbacks.CallInfoCallback

internal class VideoResultCallback(
    private val manager: TeldaTorRepository,
    private val count: Int,
    private val index: Int,
    private val callback: CallInfoCallback,
    private val errorMessage: String,
) : (Boolean) -> Unit {
    override fun invoke(isAccess: Boolean) {
        when {
            isAccess -> manager.searchRandom(count, index, callback)
            else -> {
                callback.onMessage(errorMessage)
                callback.onComplete()
            }
        }
    }
}
