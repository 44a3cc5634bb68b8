/*
 * Infinite-scroll trigger for a grid RecyclerView. On each scroll it compares the item count with
 * the last count it saw. When the last visible item is the final one and no load is pending, it
 * asks the PageListener for more items.
 */
package app.settings

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PaginationScrollListener(
    private val layoutManager: GridLayoutManager,
    private val pageListener: PageListener?
) : RecyclerView.OnScrollListener() {
    private var previousTotal = 0
    /**
     * Starts true, so nothing is requested until the first items arrive and raise the count.
     */
    private var loading = true

    interface PageListener {
        val currentPage: Int
        fun loadMore(page: Int, totalItemCount: Int)
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        // With a null listener, scrolling never touches the counters.
        if (pageListener != null) {
            val totalItemCount = layoutManager.itemCount
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            // A shrinking list lowers the baseline; an empty list also sets it back to waiting for
            // the first page.
            if (totalItemCount < previousTotal) {
                previousTotal = totalItemCount
                if (totalItemCount == 0) {
                    loading = true
                }
            }
            // Growth past the baseline means the requested page arrived, so another request is
            // allowed.
            if (loading && totalItemCount > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }
            // For example, with 20 items and the last visible position at 19, this calls
            // loadMore(currentPage, 20); loading stays true until the count goes above 20.
            if (!loading && lastVisibleItem + 1 == totalItemCount) {
                // Load the next page
                val currentPage = pageListener!!.currentPage
                pageListener!!.loadMore(currentPage, totalItemCount)
                loading = true
            }
        }
    }
}
