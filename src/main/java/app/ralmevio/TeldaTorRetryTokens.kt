package app.ralmevio

import callbacks.CallInfoCallback
import callbacks.CoinCallback
import callbacks.CountCallback
import callbacks.ResultCallback2
import com.belnevel.common.model.Coin

/*
 * The retries of TeldaTorRepository's requests after an error body without a fresh token: once the
 * session is verified again the same request is sent again with the same callback; otherwise the
 * callback gets the server's message and completes.
 */

/** Common end of a retry that could not renew the session. */
private fun giveUp(message: String, onMessage: (String) -> Unit, onComplete: () -> Unit) {
    onMessage(message)
    onComplete()
}

class TeldaTorCancelRetryToken(private val repository: TeldaTorRepository, private val callback: ResultCallback2<Boolean>, private val message: String) : (Boolean) -> Unit {
    override fun invoke(verified: Boolean) =
        if (verified) repository.cancelRandomSearch(callback) else giveUp(message, callback::onMessage, callback::onComplete)
}

class TeldaTorVerifyCallCoinRetryToken(
    private val repository: TeldaTorRepository, private val userId: String, private val channelName: String?,
    private val count: Int, private val callback: CoinCallback, private val message: String
) : (Boolean) -> Unit {
    override fun invoke(verified: Boolean) =
        if (verified) repository.verifyCallCoin(userId, channelName, count, callback) else giveUp(message, callback::onMessage, callback::onComplete)
}

class TeldaTorVerifyCallCoinByGenderRetryToken(private val repository: TeldaTorRepository, private val gender: Int, private val callback: CoinCallback, private val message: String) : (Boolean) -> Unit {
    override fun invoke(verified: Boolean) =
        if (verified) repository.verifyCallCoinByGender(gender, callback) else giveUp(message, callback::onMessage, callback::onComplete)
}

class TeldaTorFetchCoinRetryToken(private val repository: TeldaTorRepository, private val callback: ResultCallback2<Coin>, private val message: String) : (Boolean) -> Unit {
    override fun invoke(verified: Boolean) =
        if (verified) repository.fetchRandomCoin(callback) else giveUp(message, callback::onMessage, callback::onComplete)
}

class TeldaTorVideoRetryToken(
    private val repository: TeldaTorRepository, private val gender: Int, private val count: Int,
    private val callback: CallInfoCallback, private val message: String
) : (Boolean) -> Unit {
    override fun invoke(verified: Boolean) =
        if (verified) repository.searchRandom(gender, count, callback) else giveUp(message, callback::onMessage, callback::onComplete)
}

class TeldaTorPayRetryToken(private val repository: TeldaTorRepository, private val gender: Int, private val callback: CountCallback, private val message: String) : (Boolean) -> Unit {
    override fun invoke(verified: Boolean) =
        if (verified) repository.payRandom(gender, callback) else giveUp(message, callback::onMessage, callback::onComplete)
}

class TeldaTorSaveComplaintRetryToken(
    private val repository: TeldaTorRepository, private val userId: String, private val type: Int,
    private val text: String, private val callback: ResultCallback2<Boolean>, private val message: String
) : (Boolean) -> Unit {
    override fun invoke(verified: Boolean) =
        if (verified) repository.saveComplaint(userId, type, text, callback) else giveUp(message, callback::onMessage, callback::onComplete)
}

class TeldaTorNotifyRetryToken(
    private val repository: TeldaTorRepository, private val userId: String, private val channelName: String?,
    private val callback: ResultCallback2<Boolean>, private val message: String
) : (Boolean) -> Unit {
    override fun invoke(verified: Boolean) =
        if (verified) repository.saveStatus(userId, channelName, callback) else giveUp(message, callback::onMessage, callback::onComplete)
}
