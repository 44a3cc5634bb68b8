package callbacks

import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Story
import com.belnevel.common.model.User

/** The answer of a random video search: the partner found with the call's data, or the server's type code. */
interface CallInfoCallback {
    fun onRandomSearch(user: User, callConfig: CallConfig, coin: Coin, agora: AgoraIo, historic: Historic, call: Call, story: Story)
    fun onTypeCode(code: Int)
    fun onMessage(message: String)
    fun onComplete()
}
