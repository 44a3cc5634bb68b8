/*
 * Loads a User and reports it, or an error, through the given callback.
 */
package app.profile2

import com.belnevel.common.model.User
import app.base.ResultCallback2 as ResultCallback

interface UserLoader {
    fun loadUser(callback: ResultCallback<User>)
}
