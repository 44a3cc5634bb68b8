/*
 * Forwards success with the user list, errors and completion to the wrapped callback, while
 * progress updates are dropped.
 */
package app.cache3

import com.belnevel.common.model.User

class UserListCallback(private val callback: Callback<List<User>>) : Callback<List<User>> {
    override fun onSuccess(value: List<User>) {
        callback.onSuccess(value)
    }

    override fun onError(message: String) {
        callback.onError(message)
    }

    override fun onComplete() {
        callback.onComplete()
    }

    override fun onProgress(progress: Int) {
    }
}
