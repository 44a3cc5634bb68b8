/*
 * Declares a contract, typed as a Presenter of UserDetailView, for showing and appending Historic
 * entries, reporting loading, errors and messages, summarizing a user and opening a video call.
 */
package app.view.contract

import app.profile.UserDetailView
import base.Presenter
import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Story
import com.belnevel.common.model.User

interface HistoryView : Presenter<UserDetailView> {
    fun showHistory(list: List<Historic>)
    fun setLoading(loading: Boolean)
    fun showError(msg: String)
    fun refresh()
    fun appendHistory(list: List<Historic>)
    fun showUserSummary(name: String?, age: Int?, likesCount: Int?)
    fun showMessage(message: String)
    /**
     * Every argument is nullable, and Call here is the imported common model class, not a network
     * call.
     */
    fun openVideoCall(user: User?, callConfig: CallConfig?, agoraIo: AgoraIo?, historic: Historic?, coin: Coin?, call: Call?, story: Story?)
}
