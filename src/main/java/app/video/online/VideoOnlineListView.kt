/*
 * Declares the operations on the online video user list: loading state, replacing or appending
 * user lists, and call info. It also covers error, empty and message states, and opening a call
 * from seven nullable parts. It extends Presenter with a nullable VideoOnlineView as its type
 * argument.
 */
package app.video.online

import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import com.belnevel.common.model.VideoOnlineUser
import base.Presenter

interface VideoOnlineListView : Presenter<VideoOnlineView?> {

    fun setLoading(isLoading: Boolean)

    fun showOnlineUsers(users: List<VideoOnlineUser>)

    fun appendOnlineUsers(users: List<VideoOnlineUser>)

    /**
     * All three values are nullable, so implementations must handle any of them being absent.
     */
    fun showCallInfo(callInfo: String?, viewLivesVisible: Int?, viewStatVisible: Int?)

    fun showError(error: String)

    fun showEmptyState()

    fun showMessage(message: String)

    /**
     * The result is a nullable Boolean, so callers must treat null apart from false.
     */
    fun isLoadingEnabled(): Boolean?

    fun openCall(user: User?, call: CallConfig?, agora: AgoraIo?, historic: Historic?, nicks: Coin?, vip: Call?, story: Story?)

}
