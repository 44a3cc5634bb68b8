/*
 * When access is granted, it cancels the repository's random search with the caller's callback.
 * When denied, it only reports the stored message and completes.
 */
package app.ralmevio

import callbacks.ResultCallback2

internal class SaveResultCallback(
    private val manager: TeldaTorRepository,
    private val callback: ResultCallback2<Boolean>,
    private val errorMessage: String,
) : (Boolean) -> Unit {
    override fun invoke(isAccess: Boolean) {
        when {
            isAccess -> manager.cancelRandomSearch(callback)
            else -> {
                callback.onMessage(errorMessage)
                callback.onComplete()
            }
        }
    }
}
