/*
 * Loads pages of users through the service provider into a ListView, sends likes, clears match ad
 * caches and starts calls through the call repository. Each page result overwrites pageLimit and
 * loadedCount, which getPageIndex and getItemCount then report. Every view access goes through
 * view?. and onDestroy nulls the view, so callbacks that arrive after destruction change nothing
 * on screen.
 */
package app.presenter3

import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import app.calls.CallCallback
import app.calls.CallCoinsRepository
import app.userlist.BooleanCallbackAdapter
import app.userlist.ForwardingUserListView
import app.userlist.ServiceHolder
import app.userlist.UserListView
import app.view4.HomeView
import app.view4.ListView
import app.base.ResultCallback2

class UserListPresenter(
    private var view: ListView?,
    private val repository: ServiceHolder,
    private val callManager: CallCoinsRepository
) : HomeView {

    /**
     * Page size from the last page that carried a ListConfig; it starts at 10 and onDestroy sets
     * it to 0.
     */
    private var pageLimit = 10
    /**
     * Size of the most recently received page, not a running total: each page overwrites it.
     */
    private var loadedCount = 0

    override fun showLoading() {
        // Only clears the two match ad caches held by the service.
        repository.service.matchCaches().run {
            matchAdCache.clear()
            matchAdPositionCache.clear()
        }
    }

    override fun showUserInfo(userId: String, action: Int, title: String?, subtitle: String?) {
        // Sends the like; success and cancel are ignored and errors are shown as messages. Result
        // code 50 shows the given title and subtitle, with null turned into empty strings.
        repository.service.provider().likeUser(
            userId,
            action,
            BooleanCallbackAdapter(object : ResultCallback2<Boolean> {
                override fun onSuccess(result: Boolean) {}

                override fun onCancel() {}

                override fun onError(message: String) {
                    view?.showMessage(message)
                }

                override fun onResultCode(code: Int) {
                    if (code == 50) {
                        view?.showTitle(title.orEmpty(), subtitle.orEmpty())
                    }
                }
            })
        )
    }

    override fun onDestroy() {
        pageLimit = 0
        loadedCount = 0
        // Flags the shared provider as destroyed before the view is dropped.
        repository.service.provider().destroyed = true
        view = null
    }

    override fun showStatus(resetList: Boolean?, pageIndex: Int?) {
        // Loading is switched off only when the provider calls hideLoading.
        view?.setLoading(true)
        val matchService = repository.service

        matchService.matchCaches()
        matchService.provider().loadUsers(
            pageIndex,
            ForwardingUserListView(
                object : UserListView {
                    override fun showMessage(value: Int) {}

                    override fun showUsers(users: List<User>, pageInfo: ListConfig?) {
                        val userList = users as ArrayList<User>
                        loadedCount = userList.size
                        if (pageInfo != null) {
                            // A page without a ListConfig keeps the previous limit, e.g. 10 stays
                            // 10.
                            pageLimit = pageInfo.limit
                        }
                        // A shallow copy is passed to the view, so the view gets its own list
                        // instance.
                        val renderedUsers = ArrayList<User>()
                        renderedUsers.addAll(userList)
                        // false is a first load: its users are shown, and an empty page clears the
                        // items; true or null is a later page, added by showMoreItems.
                        if (resetList == false) {
                            if (userList.isEmpty()) {
                                view?.clearItems()
                            } else {
                                view?.appendItems(renderedUsers, pageLimit)
                            }
                        } else {
                            view?.showMoreItems(renderedUsers, pageLimit)
                        }
                    }

                    override fun hideLoading() {
                        view?.setLoading(false)
                    }

                    override fun showText(text: String) {
                        view?.showMessage(text)
                    }

                    override fun showError(message: String) {
                        view?.showMessage(message)
                    }
                }
            )
        )
    }

    override fun isCallRunning(): Boolean {
        return callManager.hasCameraAudioPermission()
    }

    override fun stopCall() {
        callManager.showLoading()
    }

    /**
     * Returns the page size held in pageLimit, not a page number.
     */
    override fun getPageIndex(): Int {
        return pageLimit
    }

    override fun getItemCount(): Int {
        return loadedCount
    }

    override fun startCallWithUser(targetUserId: String, errorMessage: String) {
        callManager.loadHistory(
            targetUserId,
            object : CallCallback {
                override fun onFinished() {}

                // All seven values must be non-null: each is unwrapped with !!, so any null throws
                // NullPointerException before view.startCall runs.
                override fun onCallConnected(
                    user: User?,
                    callConfig: CallConfig?,
                    coin: Coin?,
                    agoraIo: AgoraIo?,
                    historic: Historic?,
                    call: Call?,
                    story: Story?
                ) {
                    view?.startCall(
                        user!!,
                        callConfig!!,
                        agoraIo!!,
                        historic!!,
                        coin!!,
                        call!!,
                        story!!
                    )
                }

                override fun onCallRejected(code: Int, callConfig: CallConfig?, ownerConfig: Coin?) {
                    // Only code 100 is surfaced, through showRange with the call config's coin
                    // value and the coin quantity; other codes are ignored.
                    if (code == 100) {
                        view?.showRange(errorMessage, callConfig?.callConfigCoinValue, ownerConfig?.coinQt)
                    }
                }

                override fun onError(message: String) {
                    view?.showToast(message)
                }
            }
        )
    }
}
