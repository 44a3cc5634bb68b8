package app.call

import app.calls.CallCoinsRepository
import app.view.CoinView
import app.view.PresenterView

class CallLifecyclePresenter(var view: PresenterView?, private val dataSource: CallCoinsRepository) : CoinView {

    /**
     * Ready only while the data source reports the camera and audio permission as recorded.
     */
    override val isReady: Boolean
        get() = dataSource.hasCameraAudioPermission()

    /**
     * Only records the grant; nothing is requested here.
     */
    override fun reload() {
        dataSource.markCameraAudioPermissionGranted()
    }

    override fun onDestroy() {
        // no-op
    }
}
