/*
 * Loads the current user from a local or remote source and files complaints through the remote
 * one, each source taken from the PresenterFactory and cast to the type needed. Nested wrappers
 * adapt the untyped callbacks to typed ones.
 */
package app.profile2

import com.belnevel.common.model.User
import presenter.PresenterFactory
import app.base.ResultCallback2 as ResultCallback
import profilecache.ProfileCacheSource

class ProfileRepository(val userService: PresenterFactory) {

    fun fetchUser(fromDB: Boolean?, resultListener: ResultCallback<User>) {
        // Only true picks the local source; false and null both go remote. A source that is not a
        // UserLoader makes the cast throw ClassCastException.
        val useCase = if (fromDB == true) {
            userService.createLocalUseCase()
        } else {
            userService.createRemoteUseCase()
        } as UserLoader

        useCase.loadUser(UserFetchCallback(fromDB, this, resultListener))
    }

    fun sendRequest(
        userId: String,
        messageType: Int,
        message: String,
        resultCallback: ResultCallback<Boolean>
    ) {
        val repository = userService.createRemoteUseCase() as app.profile3.ProfileRepository
        repository.saveComplaint(userId, messageType, message, BooleanCallbackWrapper(resultCallback))
    }

    class UserFetchCallback(
        private val mayDelay: Boolean?,
        private val repository: ProfileRepository,
        private val resultListener: ResultCallback<User>
    ) : ResultCallback<Any> {

        override fun onSuccess(result: Any) {
            val user = result as User
            // Example: fromDB false loads remotely and caches the user; null also loads remotely
            // but skips the cache; true reads locally without saving. The save comes before the
            // listener is told.
            if (mayDelay == false) {
                val profileCache = repository.userService.createLocalUseCase() as ProfileCacheSource
                profileCache.profileCacheLocal.saveUser(user)
            }
            resultListener.onSuccess(user)
        }

        override fun onError(message: String) {
            resultListener.onError(message)
        }

        override fun onLoad() {
            resultListener.onLoad()
        }

        /**
         * Finish signals are not forwarded to the caller.
         */
        override fun onFinished(result: Int) {
        }
    }

    class BooleanCallbackWrapper(private val callback: ResultCallback<Boolean>) : ResultCallback<Any> {
        override fun onSuccess(result: Any) {
            callback.onSuccess(result as Boolean)
        }

        override fun onError(message: String) {
            callback.onError(message)
        }

        override fun onLoad() {
            callback.onLoad()
        }

        override fun onFinished(result: Int) {
        }
    }
}
