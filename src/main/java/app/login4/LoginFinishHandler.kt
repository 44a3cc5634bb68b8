/*
 * Callback that takes two flags. A true first flag does nothing, even when the second flag is
 * true. A true second flag alone finishes the login activity, and two false flags throw a
 * RuntimeException.
 */
package app.login4

import com.belnevel.login.email.view.LoginActivity
import kotlin.jvm.internal.Lambda

class LoginFinishHandler(val activity: LoginActivity)
    :Lambda<Unit>(2),
    (Boolean, Boolean) -> Unit {

    override fun invoke(p1: Boolean, p2: Boolean) {
        when(true){
            p1 ->{

            }
            p2 ->{
                activity.finish()
            }
            else ->{
                throw RuntimeException("event not found")
            }
        }

    }

}
