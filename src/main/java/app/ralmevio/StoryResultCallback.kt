package app.ralmevio

import randomcall.CountCallback

internal class StoryResultCallback(
    private val manager: TeldaTorRepository,
    private val count: Int,
    private val callback: CountCallback,
    private val errorMessage: String,
) : (Boolean) -> Unit {
    override fun invoke(isAccess: Boolean) {
        when {
            // With access, payRandom takes over the callback; otherwise it gets an error, then
            // onComplete.
            isAccess -> manager.payRandom(count, callback)
            else -> {
                callback.onError(errorMessage)
                callback.onComplete()
            }
        }
    }
}
