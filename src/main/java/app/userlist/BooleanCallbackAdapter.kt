/*
 * Adapts a ResultCallback2<Boolean> to accept Any. onSuccess casts the data to Boolean before
 * passing it on, while completion, error and result-code events are forwarded unchanged.
 */
package app.userlist

import app.base.ResultCallback2

class BooleanCallbackAdapter(val callback: ResultCallback2<Boolean>) : ResultCallback2<Any> {
    override fun onSuccess(data: Any) {
        // Throws if data is not a Boolean.
        callback.onSuccess(data as Boolean)
    }

    override fun onComplete() {
        callback.onComplete()
    }

    override fun onError(message: String) {
        callback.onError(message)
    }

    override fun onResultCode(code: Int) {
        callback.onResultCode(code)
    }
}
