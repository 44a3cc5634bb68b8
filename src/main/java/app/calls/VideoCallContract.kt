package app.calls

import com.belnevel.common.model.Coin
import com.belnevel.common.model.Gift

/** The 1-to-1 call's server requests: coins for the call, the invitation, its reception and status, coins, gifts, complaints. */
interface VideoCallContract {
    fun startVerifiedCall(userId: String, channelName: String?, countCoinVerifyCall: Int, callback: CoinsCallback)
    fun inviteToVideoCall(userId: String, callback: CallCallback)
    fun markCallReceived(callUserId: String?, callback: CallStartCallback)
    fun fetchCoins(callback: Callback<Coin>)
    fun fetchGifts(callback: Callback<List<Gift>>)
    fun saveComplaint(userId: String, complaintType: Int, complaintMessage: String, callback: Callback<Boolean>)
    fun saveCallStatus(userId: String, channelName: String?, callback: Callback<Boolean>)
}
