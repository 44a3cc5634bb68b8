package callback

import core.ResultCallback

/**
 * A settings presenter's callback: it names the failure onError and the end of the request
 * onComplete, the events core.ResultCallback calls onFailure and onCanceled.
 */
interface ResultCallback2<in T> : ResultCallback<T> {
    fun onError(message: String)

    fun onComplete()

    override fun onFailure(message: String) = onError(message)

    override fun onCanceled() = onComplete()
}
