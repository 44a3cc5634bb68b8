/*
 * Reacts only to the value "FINISH" while the activity is neither finishing nor destroyed. It then
 * calls revokeGoogleAccess and restarts at MainActivity. Any other value does nothing.
 */
package app.home.handlers

import android.content.Intent
import app.dialog2.revokeGoogleAccess
import com.belnevel.home.view.HomeActivity
import com.belnevel.main.view.MainActivity

class FinishHandler(private val activity: HomeActivity) : (Any?) -> Unit {

        override fun invoke(value: Any?) {
            if (value == "FINISH" && !activity.isFinishing && !activity.isDestroyed) {
                activity.revokeGoogleAccess()
                val intent = Intent(activity, MainActivity::class.java).apply {
                    // NEW_TASK together with CLEAR_TASK wipes the existing task, so Back cannot
                    // return to HomeActivity or its back stack.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                activity.startActivity(intent)
            }
        }
	}
