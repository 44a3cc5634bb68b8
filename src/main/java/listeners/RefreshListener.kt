package listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.MessageFragment

/**
 * Pull-to-refresh of a list screen; mode 4 is the message inbox, which reloads its conversations.
 */
class RefreshListener(private val target: Any, private val mode: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (mode) {
            4 -> (target as MessageFragment).checkNetworkAndLoad()
        }
    }
}
