package listener

import android.view.View
import app.videochat.TeldaTorFoundPayFragment

/**
 * Click on a random video screen's button; [action] picks the owner and what it does. 12: the
 * paid match's cancel button goes back to searching.
 */
class ActionClickListener(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (action == 12) (target as TeldaTorFoundPayFragment).callback?.startSearch()
    }
}
