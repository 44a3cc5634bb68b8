/*
 * Defers a status save, whose value may be null, until access is known. When access is granted,
 * key and value go straight to the repository's saveStatus.
 */
package app.ralmevio

import callbacks.ResultCallback2

internal class NotifyResultCallback(
    private val manager: TeldaTorRepository,
    private val key: String,
    private val value: String?,
    private val callback: ResultCallback2<Boolean>,
    private val errorMessage: String,
) : (Boolean) -> Unit {
    override fun invoke(isAccess: Boolean) {
        when {
            isAccess -> manager.saveStatus(key, value, callback)
            else -> {
                // Unlike most sibling gates, a denial first reports false as the result, then the
                // message and completion.
                callback.onSuccess(false)
                callback.onMessage(errorMessage)
                callback.onComplete()
            }
        }
    }
}
