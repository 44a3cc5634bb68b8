/*
 * Extends Presenter over UserDetailView and adds list display calls for titles, loading state,
 * messages and ranges. It also replaces, appends or clears nullable item lists along with a
 * section value.
 */
package app.view4

import base.Presenter
import app.profile.UserDetailView

interface ListView2 : Presenter<UserDetailView> {

    fun showTitle(title: String, value: String)

    fun setLoading(loading: Boolean)

    fun showMessage(message: String)

    fun showItems(items: List<Any>?, sectionInfo: Int)

    fun showRange(type: String, start: Int?, end: Int?)

    fun appendItems(data: List<Any>?, sectionInfo: Int)

    fun clearItems()

}
