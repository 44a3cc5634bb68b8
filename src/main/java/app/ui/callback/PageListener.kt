/*
 * Declares five page event callbacks, one of which takes a position, and two Boolean queries.
 */
package app.ui.callback

interface PageListener {

    fun onPageStart()

    fun onPageEnd()

    fun onPageSelected(position: Int)

    fun isPageLoaded(): Boolean

    fun onPageRefresh()

    fun canGoBack(): Boolean

    fun onPageError()
}
