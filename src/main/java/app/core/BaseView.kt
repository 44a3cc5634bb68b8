package app.core

/**
 * The end of a request and its error, shared by the request callbacks.
 */
interface BaseView {
    fun onComplete()

    fun onError(message: String)
}
