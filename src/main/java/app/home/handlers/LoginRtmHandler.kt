/*
 * Calls checkLocationEnabled only for the value "LOGIN_RTM" while the activity is still alive;
 * otherwise nothing happens.
 */
package app.home.handlers

import com.belnevel.home.view.HomeActivity

class LoginRtmHandler(private val activity: HomeActivity) : (Any?) -> Unit {

        override fun invoke(value: Any?) {
                if (value == "LOGIN_RTM" && !activity.isFinishing && !activity.isDestroyed) {
                    activity.checkLocationEnabled()
                }
            }
	}
