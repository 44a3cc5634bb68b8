/*
 * Declares a BaseView2 that can be told to show a dialog with a title and a message.
 */
package app.view2

import base.BaseView2

interface DialogView : BaseView2 {

    fun showDialog(title: String, msg: String)
}
