package callbacks

import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Story
import com.belnevel.common.model.User

/** The answer of paying for a random video match: the partner, the call config, the balance and the partner's story. */
interface CountCallback {
    fun onRandomPay(user: User, callConfig: CallConfig, coin: Coin, story: Story)
    fun onTypeCode(code: Int)
    fun onMessage(message: String)
    fun onComplete()
}
