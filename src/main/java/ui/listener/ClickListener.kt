package ui.listener

import android.view.View

/**
 * Click listener that calls action on target, e.g. ClickListener(fragment, Fragment::open).
 */
class ClickListener<T>(private val target: T, private val action: (T) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        action(target)
    }
}
