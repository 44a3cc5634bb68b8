/*
 * Declares two no-argument callbacks that mark the start and end of scrolling.
 */
package app.ui.callback

interface ScrollListener {

    fun onScrollStart()

    fun onScrollEnd()
}
