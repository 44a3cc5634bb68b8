/*
 * Callbacks for a user-list load: completion, loaded users with optional list config, or an error
 * message.
 */
package app.video3

import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.VideoOnlineUser

interface VideoOnlineListener {

    fun onComplete()

    fun onUsersLoaded(items: List<VideoOnlineUser>, config: ListConfig?)

    fun onError(message: String)

}
