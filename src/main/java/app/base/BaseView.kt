package app.base

/**
 * A screen that shows a coded status ([showMessage]) or a server's text ([showText]).
 */
interface BaseView {
    fun showMessage(value: Int)
    fun showText(text: String)
}
