/*
 * Implements SimpleView around a held Presenter reference; its onDestroy performs no action and
 * releases nothing.
 */
package app.videocall

import app.view3.Presenter
import app.view3.SimpleView
import service.ServiceHolder

class VideoCallBinder(
    packageDao: Presenter,
    serviceHolder: ServiceHolder) : SimpleView {
    private var presenter: Presenter? = packageDao


    override fun onDestroy() {
    }
}
