/*
 * Passes every event to the wrapped listener, and on success first stores the user and token
 * through a new local-account repository.
 */
package presenter

import com.belnevel.common.model.Token
import com.belnevel.common.model.User

class CompositeResultListener(
    private val holder: PresenterHolder,
    private val view: ResultListener
) : ResultListener {

    /**
     * createRepository(true) yields a GoogleLoginCache, so submit runs before the view hears of
     * the success.
     */
    override fun onSuccess(user: User, token: Token) {
        holder.factory.createRepository(true).submit(user, token)
        view.onSuccess(user, token)
    }

    override fun onComplete() {
        view.onComplete()
    }

    override fun onError(message: String) {
        view.onError(message)
    }

    override fun onPositionChanged(position: Int) {
        view.onPositionChanged(position)
    }
}
