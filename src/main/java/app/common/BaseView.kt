package app.common

/**
 * Common part of the message views: the end of a request and its error text; a count, a server
 * note, a cancelled load and an HTTP error code are optional.
 */
interface BaseView {
    fun onComplete()
    fun onError(message: String)
    fun onCount(total: Int) {}
    fun onWarning(message: String) {}
    fun onCancel() {}
    fun handleErrorCode(code: Int) {}
}
