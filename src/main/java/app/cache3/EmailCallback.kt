/*
 * Relays all four events unchanged to the wrapped callback, including progress and a null
 * UserEmail, and adds no behaviour of its own.
 */
package app.cache3

import com.belnevel.common.model.UserEmail
import core.ResultCallback

class EmailCallback(private val callback: ResultCallback<UserEmail?>) : ResultCallback<UserEmail?> {
    override fun onCanceled() {
        callback.onCanceled()
    }

    override fun onFailure(message: String) {
        callback.onFailure(message)
    }

    override fun onSuccess(value: UserEmail?) {
        callback.onSuccess(value)
    }

    override fun onProgress(progress: Int) {
        callback.onProgress(progress)
    }
}
