/*
 * Wraps a CallStartCallback and forwards each of its three events to it with the same arguments,
 * adding no behaviour, so it can stand wherever that interface is expected.
 */
package app.calls

import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Story
import com.belnevel.common.model.User

class CallStartCallbackDelegate(private val delegate: CallStartCallback) : CallStartCallback {

    override fun onCallStarted(user: User?, config: CallConfig?, coin: Coin?, call: Call?, story: Story?) {
        delegate.onCallStarted(user, config, coin, call, story)
    }

    override fun onFinished() {
        delegate.onFinished()
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }
}
