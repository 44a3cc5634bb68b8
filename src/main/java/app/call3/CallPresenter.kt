/*
 * Presents the call history and starts video calls for a nullable HistoryView. showStatus builds a
 * HistoricRepository over the service's local cache and passes results to a nested
 * HistoricCallback, which replaces or appends the list. startCallWithUser asks the
 * CallCoinsRepository for call data and forwards each outcome to the view through an anonymous
 * CallCallback. The shared state is the view and pageLimit: getStatus reports pageLimit, and the
 * callback overwrites it from the page's ListConfig. onDestroy clears the view, and every view
 * call uses ?., so results that arrive after that do nothing.
 */
package app.call3

import app.calls.CallCallback
import app.calls.CallCoinsRepository
import app.user.HistoricView
import app.user.UserUpdateService
import app.view.contract.HistoryView
import app.view.contract.LoginView
import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import historic.HistoricRepository

class CallPresenter(
    var view: HistoryView?,
    val repository: UserUpdateService,
    val callManager: CallCoinsRepository
) : LoginView {

    /**
     * Starts at 10 and is replaced only by the limit of a non-empty, non-append page that carries
     * a ListConfig.
     */
    var pageLimit: Int = 10

    init {
        // Builds a default user; the instance is not kept.
        User()
    }

    override fun getStatus(): Int = pageLimit

    override fun showStatus(append: Boolean?, userId: String?) {
        // Of the HistoricCallback outcomes, only showEmpty turns this indicator off again.
        view?.setLoading(true)
        val callback = HistoricCallback(append, this)
        // This local name shadows the repository property, and a new HistoricRepository is built
        // on every call.
        val repository = HistoricRepository(this.repository.dataSource.cacheLocal)
        repository.fetchHistoric(userId, callback)
    }

    override fun isCallRunning(): Boolean {
        return callManager.hasCameraAudioPermission()
    }

    override fun stopCall() {
        callManager.showLoading()
    }

    override fun onDestroy() {
        view = null
    }

    override fun startCallWithUser(userId: String, name: String) {
        callManager.loadHistory(userId, object : CallCallback {
            override fun onCallConnected(
                user: User?,
                config: CallConfig?,
                coins: Coin?,
                agora: AgoraIo?,
                historic: Historic?,
                call: Call?,
                story: Story?
            ) {
                view?.openVideoCall(user, config, agora, historic, coins, call, story)
            }

            override fun onError(error: String) {
                view?.showMessage(error)
            }

            override fun onCallRejected(callCode: Int, config: CallConfig?, coins: Coin?) {
                // Only code 100 shows the summary, with the name given to startCallWithUser; other
                // codes are ignored. For example, code 100 with a null config passes a null coin
                // value to the view.
                when (callCode) {
                    100 -> {
                        view?.showUserSummary(name, config?.callConfigCoinValue, coins?.coinQt)
                    }
                }
            }

            override fun onFinished() {}
        })
    }

    class HistoricCallback(
        val append: Boolean?,
        val presenter: CallPresenter
    ) : HistoricView {
        override fun showHistoric(data: List<Historic>, listConfig: ListConfig?) {
            // append is nullable, and only an explicit false counts as a fresh load, so both null
            // and true append.
            if (append == false) {
                // An empty fresh page asks the view to refresh instead of showing an empty list.
                if (data.isEmpty()) {
                    presenter.view?.refresh()
                } else {
                    // Without a ListConfig, the previous pageLimit stays.
                    if (listConfig != null) presenter.pageLimit = listConfig.limit
                    presenter.view?.showHistory(data)
                }
            } else {
                presenter.view?.appendHistory(data)
            }
        }

        override fun showEmpty() {
            presenter.view?.setLoading(false)
        }

        override fun showError(error: String) {
            presenter.view?.showError(error)
        }
    }
}
