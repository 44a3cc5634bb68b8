/*
 * Paging listener for a RecyclerView: on each scroll it compares the layout manager's item count
 * with the count seen after the last load. Once a load has filled in and the last item is visible,
 * it asks the PageLoader for more and waits for the count to grow again.
 */
package app.chat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EndlessScrollListener(
    val layoutManager: LinearLayoutManager,
    val loadMoreListener: PageLoader?
) : RecyclerView.OnScrollListener() {

    /**
     * Starts true, so the first batch of items clears it before any load-more can fire.
     */
    var loading = true
    var lastItemCount = 0

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        // With no loader, paging is off and the counters never change.
        if (loadMoreListener == null) return

        val itemCount = layoutManager.itemCount
        val lastItemPos = layoutManager.findLastVisibleItemPosition()

        if (itemCount < lastItemCount) {
            // This happens if the data itemCount is changed. We reset the state
            lastItemCount = itemCount
            if (itemCount == 0) {
                loading = true
            }
        }

        if (loading && itemCount > lastItemCount) {
            // If the loading is finished, itemCount > lastItemCount
            loading = false
            lastItemCount = itemCount
        }
        // Example: 20 items with last visible position 19 gives 19 + 1 == 20, so loadMore(loader
        // count, 20) fires and loading stays true until the count passes 20.
        if (!loading && lastItemPos + 1 == itemCount) {
            val index = loadMoreListener.getItemCount()
            loadMoreListener.loadMore(index, itemCount)
            loading = true
        }
    }

    interface PageLoader {

        fun loadMore(index: Int, count: Int)

        fun getItemCount(): Int
    }
}
