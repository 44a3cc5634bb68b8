/*
 * Adapts an untyped callback to a Boolean one: success values are cast, so anything else throws
 * ClassCastException, and onFinished calls go nowhere.
 */
package app.profile2

import app.base.ResultCallback2 as ResultCallback

class BooleanResultAdapter(private val delegate: ResultCallback<Boolean>) : ResultCallback<Any> {
    override fun onSuccess(result: Any) {
        delegate.onSuccess(result as Boolean)
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }

    override fun onLoad() {
        delegate.onLoad()
    }

    override fun onFinished(result: Int) {
    }
}
