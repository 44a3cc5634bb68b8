/*
 * Serves the call's Router by asking home's repository for the channel's AgoraIo. It relays the
 * success, error and completion to the AgoraCallback.
 */
package app.videochat

import agora.AgoraCallback
import agora.Router
import app.home2.HomeRepository
import com.belnevel.common.model.AgoraIo
import core.ResultCallback2

/** A fresh token for the random call's video channel (token/cc), through home's repository. */
class RandomCallToken(private val repository: HomeRepository) : Router {
    override fun fetchAgoraIo(channel: String, callback: AgoraCallback) {
        // A new wrapper is made for each request, so concurrent fetches for different channels
        // each report to their own callback.
        repository.fetchAgoraIo(channel, object : ResultCallback2<AgoraIo> {
            override fun onSuccess(result: AgoraIo) = callback.onSuccess(result)
            override fun onError(message: String) = callback.onError(message)
            override fun onComplete() = callback.onComplete()
        })
    }
}
