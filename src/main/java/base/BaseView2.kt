package base

/**
 * A presenter that lets go of its view and its requests when the screen is destroyed.
 */
interface BaseView2 {
    fun onDestroy()
}
