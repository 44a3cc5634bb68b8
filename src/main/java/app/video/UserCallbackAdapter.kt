/*
 * Adapts an untyped Callback to a User one by casting each success result; a null or non-User
 * result throws before the delegate sees it.
 */
package app.video

import com.belnevel.common.model.User

class UserCallbackAdapter(val delegate: Callback<User>) : Callback<Any?> {
    override fun onSuccess(result: Any?) {
        delegate.onSuccess(result as User)
    }

    override fun onComplete() {
        delegate.onComplete()
    }

    override fun onError(message: String) {
        // Errors are forwarded to the delegate
        delegate.onError(message)
    }
}
