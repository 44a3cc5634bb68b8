/*
 * Relays success, error and cancel to the wrapped ResultCallback<String>; onFinished is swallowed,
 * so the wrapped callback never gets a status from here.
 */
package app.auth

import uf.ResultCallback

internal class StringCallbackAdapter(
    private val callback: ResultCallback<String>,
) : ResultCallback<String> {
    override fun onSuccess(result: String) {
        callback.onSuccess(result)
    }

    override fun onError(message: String) {
        callback.onError(message)
    }

    override fun onCancel() {
        callback.onCancel()
    }

    override fun onFinished(status: Int) {}
}
