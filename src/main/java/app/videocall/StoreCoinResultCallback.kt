/*
 * Passes the store-coin verification Boolean to onResult on success only; on error or completion,
 * the caller receives nothing.
 */
package app.videocall

import app.coins2.Callback

class StoreCoinResultCallback(
    private val onResult: (Boolean) -> Unit
) : Callback<Boolean> {
    override fun onSuccess(result: Boolean) {
        val valid = result as Boolean
        onResult.invoke(valid)
    }

    override fun onError(error: String) = Unit

    override fun onComplete() = Unit
}
