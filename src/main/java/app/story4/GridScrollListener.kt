/*
 * Calls PaginationListener.loadPage when the grid's last item becomes visible, then waits for the
 * item count to grow before calling again. Despite its name, firstVisibleItem holds the total item
 * count.
 */
package app.story4

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridScrollListener internal constructor(
    private val layoutManager: GridLayoutManager, private val listener: PaginationListener?
) : RecyclerView.OnScrollListener() {

    private var previousPosition = 0
    private var canLoadMore = true

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        if (listener == null) return
        val firstVisibleItem: Int = this.layoutManager.itemCount
        val lastVisibleItem: Int = this.layoutManager.findLastVisibleItemPosition()
        if (firstVisibleItem < previousPosition) {
            previousPosition = firstVisibleItem
            // Only a drop to zero items re-arms loading here.
            if (firstVisibleItem == 0) {
                canLoadMore = true
            }
        }
        // Example: with 20 items and previousPosition 0, this disarms and records 20. When
        // position 19 is last visible, 19 + 1 == 20 fires loadPage(page, 20) and re-arms, but 20 >
        // 20 is false, so nothing fires until the count rises.
        if (canLoadMore && firstVisibleItem > previousPosition) {
            canLoadMore = false
            previousPosition = firstVisibleItem
        }

        if (!canLoadMore && lastVisibleItem + 1 == firstVisibleItem) {
            listener.loadPage(listener.getCurrentPage(), firstVisibleItem)
            canLoadMore = true
        }
    }

    internal interface PaginationListener {

        fun loadPage(page: Int, totalItemsCount: Int)
        fun getCurrentPage(): Int

    }
}
