/*
 * Declares the listener for starting a call, which receives the user, config, coins, call and
 * story, each nullable, or an error message.
 */
package app.calls

import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Story
import com.belnevel.common.model.User

/**
 * Callback for call initiation flow.
 */
interface CallStartCallback {
    fun onCallStarted(user: User?, config: CallConfig?, coin: Coin?, call: Call?, story: Story?)
    fun onFinished()
    fun onError(message: String)
}
