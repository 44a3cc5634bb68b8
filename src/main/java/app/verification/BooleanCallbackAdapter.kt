/*
 * Lets a ResultCallback2<Boolean> stand where an Any-typed one is expected, casting each result to
 * Boolean and dropping progress updates.
 */
package app.verification

import app.core.ResultCallback2

class BooleanCallbackAdapter(val delegate: ResultCallback2<Boolean>) : ResultCallback2<Any> {
    override fun onSuccess(result: Any) {
        delegate.onSuccess(result as Boolean)
    }

    override fun onProgress(percentage: Int) {
    }

    override fun onComplete() {
        delegate.onComplete()
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }
}
