/*
 * Implements ExtendedLikesView with an onDestroy that takes no action.
 */
package app.presenter.likes

import app.likes.ExtendedLikesView
import app.likes.ScreenView

class NoopPresenter(private var view: ScreenView?) : ExtendedLikesView {
    override fun onDestroy() {

    }
}
