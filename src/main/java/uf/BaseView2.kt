package uf

/**
 * A presenter bound to a screen: the screen resumes it and destroys it with itself.
 */
interface BaseView2 {
    fun onResume() {}

    fun onDestroy()
}
