/*
 * When invoked with no arguments, asks the held InterstitialManager to show its loading dialog.
 */
package app.profile.listeners

import app.ads2.InterstitialManager
import kotlin.jvm.internal.Lambda

class PresenterDismissHandler (private val presenter: InterstitialManager) : Lambda<Unit>(0),
    Function0<Unit> {
    public override fun invoke() {
        presenter.showLoadingDialog()
    }

}
