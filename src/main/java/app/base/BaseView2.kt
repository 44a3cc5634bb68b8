package app.base

/**
 * A presenter bound to a screen: the screen calls onDestroy when it goes away, and the presenter
 * drops its view then.
 */
interface BaseView2 {
    fun onDestroy()
}
