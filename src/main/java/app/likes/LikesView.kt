/*
 * A view contract that reports like results and exposes a count, on top of BaseView2.
 */
package app.likes

import app.base.BaseView2

interface LikesView : BaseView2 {
    fun showMessage(result: Boolean?, error: String?)
    fun getCount(): Int
}
