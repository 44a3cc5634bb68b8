/*
 * Contract for registering an account with results sent to a ResultListener, and for submitting a
 * user and token already obtained.
 */
package presenter

import com.belnevel.common.model.Token
import com.belnevel.common.model.User

interface RegistrationService {

    fun register(
        username: String,
        email: String,
        password: String,
        name: String?,
        lastName: String?,
        phoneNumber: String?,
        resultListener: ResultListener
    )

    fun submit(user: User, token: Token)
}
