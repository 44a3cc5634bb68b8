/*
 * Declares a BaseView2 that can be told to show an error with a title and a message.
 */
package app.view2

import base.BaseView2

interface MessageErrorView : BaseView2 {

    fun showMessageError(title: String, message: String)

}
