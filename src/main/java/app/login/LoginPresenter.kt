/*
 * Presents a profile-edit style screen whose handlers read and write a local cache and route the
 * outcome to a ProfileEditListener. Token checks run synchronously against the cache held by the
 * auth repository and call a local callback at once, while onSaveFailed starts a remote coin-type
 * fetch whose progress codes and result arrive through a listener. Every view call goes through a
 * nullable reference, so onDestroy must come last: after it, pending results are dropped instead
 * of reaching a released view.
 */
package app.login

import app.callback.ResultCallback2
import app.coins.CoinRepositoryHolder
import app.coins.CoinSpendDelegate
import app.coins.CoinSpendListener
import app.remote.RemoteAuthRepository
import app.splash.SplashCacheRepository
import app.view6.ProfileEditListener
import app.view6.ProfileEditView
import com.belnevel.common.model.Coin
import com.belnevel.common.model.User

class LoginPresenter(
        private var view: ProfileEditListener?,
        private val component: CoinRepositoryHolder
) : ProfileEditView {
    private val tag: String = LoginPresenter::class.java.simpleName

    override fun hideProgress() {
        // Built locally and invoked directly below, so within this method only onSuccess runs and
        // onError is never reached.
        val callback = object : ResultCallback2<String?> {
            override fun onSuccess(s: String?) {
                if (s != null) {
                    view?.onEditCancelled()
                } else {
                    view?.onEditStarted()
                }
            }

            override fun onError(message: String) {
                view?.onEditError(message)
            }

            override fun onProgress(progress: Int) {}
            override fun onComplete() {
            }
        }
        val repository = component.coinRepository.newAuthRepository() as SplashCacheRepository
        val token = repository.cacheLocal.localToken
        if (token != null) {
            // Remember which user the cached token belongs to
            val userId = repository.cacheLocal.localUserId
            // Runs before onSuccess so the user id is saved before the view reacts to the token.
            repository.cacheLocal.putString("logged_in_users_id", userId.toString())
            callback.onSuccess(token)
        } else {
            callback.onSuccess(null)
        }
    }

    override fun showError(error: String?) {
        (component.coinRepository
                .newAuthRepository() as SplashCacheRepository)
                .cacheLocal
                .putCacheError(error)
    }

    override fun onSaveSuccess() {
        val callback = object : ResultCallback2<Boolean> {
            override fun onSuccess(subscribed: Boolean) {
                if (subscribed) {
                    view?.onEditCancelled()
                } else {
                    view?.onEditClosed()
                }
            }

            override fun onError(message: String) {
                view?.onEditError(message)
            }

            override fun onProgress(progress: Int) {}
            override fun onComplete() {}
        }
        // Checks the token property here, while hideProgress reads localToken; a non-null token
        // leads to onEditCancelled, otherwise onEditClosed.
        if ((component.coinRepository.newAuthRepository() as SplashCacheRepository).cacheLocal.token != null) {
            callback.onSuccess(true)
        } else {
            callback.onSuccess(false)
        }
    }

    override fun onSaveFailed() {
        val listener = object : CoinSpendListener {
            override fun onProgress(progress: Int) {
                // Progress 2 to 6 all start the edit view and 600 confirms it; any other code,
                // such as 1 or 7, is ignored.
                when (progress) {
                    2,
                    5,
                    4,
                    3 -> view?.onEditStarted()
                    6 -> view?.onEditStarted()
                    600 -> view?.onEditConfirmed()
                }
            }

            override fun onCoinsSpent(user: User?, coins: Coin?) {
                view?.onEditReset()
            }

            override fun onError(message: String) {
                view?.onEditError(message)
            }

            override fun onComplete() {}
        }
        val remoteRepository = RemoteAuthRepository(component.coinRepository.dataSource)
        // The delegate gets its own auth repository from the holder alongside the listener that
        // receives the results.
        remoteRepository.fetchCacheCoinsType(CoinSpendDelegate(component.coinRepository
                .newAuthRepository(), listener))
    }

    /** Reached once the splash check succeeded (onEditReset) or the session store changed. */
    override fun onResume() {
        view?.onSessionReady()
    }

    override fun onDestroy() {
        view = null
    }

}
