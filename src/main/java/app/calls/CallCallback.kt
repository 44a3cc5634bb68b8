/*
 * Declares the listener for a call attempt: a connection delivers the user, config, coins, Agora
 * data, history, call and story, any of which may be null, while a rejection reports an integer
 * with the config and coins.
 */
package app.calls

import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Story
import com.belnevel.common.model.User

/**
 * Callback for single call flow.
 * Used by CallCoinsRepository.loadHistory and its delegates.
 */
interface CallCallback {
    fun onCallConnected(user: User?, config: CallConfig?, coin: Coin?, io: AgoraIo?, historic: Historic?, call: Call?, story: Story?)
    fun onFinished()
    fun onError(message: String)
    fun onCallRejected(vthread: Int, config: CallConfig?, coin: Coin?)
}
