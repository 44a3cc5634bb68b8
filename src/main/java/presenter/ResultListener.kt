/*
 * Receives registration results: success with user and token, errors, completion and position
 * changes.
 */
package presenter

import com.belnevel.common.model.Token
import com.belnevel.common.model.User

interface ResultListener {

    fun onSuccess(user: User, token: Token)

    fun onComplete()

    fun onError(message: String)

    fun onPositionChanged(position: Int)
}
