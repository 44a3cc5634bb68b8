package listener

import com.belnevel.common.model.StoreCoin

/**
 * The random video call screen as its host drives it: back, the loading state of the host's
 * presenter, the coin products loaded for the in-call store, and the report item of the toolbar.
 */
interface VideoRandomPanelListener {
    fun onBackPressed()

    fun onDisconnect(isLoading: Boolean)

    fun onStoreCoinsLoaded(storeCoin: List<StoreCoin>)

    fun showReportDialog()
}
