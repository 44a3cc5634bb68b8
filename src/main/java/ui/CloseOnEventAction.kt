/*
 * Reacts to a pair of flags. If the first flag is true, nothing happens. Otherwise a true second
 * flag finishes the activity, and both false throws.
 */
package ui

import com.belnevel.main.view.MainActivity

internal class CloseOnEventAction(
    private val activity: MainActivity,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(b: Boolean, b2: Boolean) {
        when {
            (true == b) -> Unit
            (true == b2) -> activity.finish()
            else -> throw RuntimeException("event not found")
        }
    }
}
