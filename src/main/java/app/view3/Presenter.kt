package app.view3

/** A random video screen as its binder reports to it: an error message to show. */
interface Presenter {
    fun onError(message: String?) {}
}
