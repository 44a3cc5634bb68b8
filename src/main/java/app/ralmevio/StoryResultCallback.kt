/*
 * Runs the repository's paid random action with the given count only after access is confirmed. A
 * denial sends the error message and then onComplete instead.
 */
package app.ralmevio

import callbacks.CountCallback

internal class StoryResultCallback(
    private val manager: TeldaTorRepository,
    private val count: Int,
    private val callback: CountCallback,
    private val errorMessage: String,
) : (Boolean) -> Unit {
    override fun invoke(isAccess: Boolean) {
        when {
            isAccess -> manager.payRandom(count, callback)
            else -> {
                callback.onMessage(errorMessage)
                callback.onComplete()
            }
        }
    }
}
