package app.call

import app.calls.CallCoinsRepository
import app.view.CoinView
import app.view.PresenterView

class CallLifecyclePresenter(var view: PresenterView?, private val dataSource: CallCoinsRepository) : CoinView {

    /**
     * Ready only while the data source reports the camera and audio permission as recorded.
     */
    override fun isCallRunning(): Boolean = dataSource.hasCameraAudioPermission()

    /**
     * Only records the grant; nothing is requested here.
     */
    override fun stopCall() {
        dataSource.showLoading()
    }

    /** The invitation screen's call is already placed; there is nothing to start here. */
    override fun startCallWithUser(targetUserId: String, errorMessage: String) {}

    override fun onDestroy() {
        // no-op
    }
}
