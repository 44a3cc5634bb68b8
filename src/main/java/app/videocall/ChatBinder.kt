/*
 * Implements ErrorView around a held RandomCallView reference; its onDestroy does nothing.
 */
package app.videocall

import app.view3.ErrorView
import app.view3.RandomCallView

class ChatBinder(
    packageDao: RandomCallView) : ErrorView {
    private var presenter: RandomCallView? = packageDao


    override fun onDestroy() {
    }
}
