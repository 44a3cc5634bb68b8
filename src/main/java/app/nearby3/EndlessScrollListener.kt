/*
 * Watches grid scrolling and asks the listener for more items once the last item is visible. The
 * loading flag blocks repeat requests until the item count grows past the count recorded at the
 * last load; a drop to zero re-arms that wait.
 */
package app.nearby3

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EndlessScrollListener(private val layoutManager: GridLayoutManager, private val listener: OnLoadMoreListener?) : RecyclerView.OnScrollListener() {

    private var previousTotal = 0

    private var loading = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        listener?.run {
            val totalItemCount = layoutManager.itemCount
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            // A smaller count means the data was replaced, so the baseline follows it down.
            if (totalItemCount < previousTotal) {
                previousTotal = totalItemCount
                if (totalItemCount == 0) {
                    loading = true
                }
            }
            if (loading && totalItemCount > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }
            // Example: with 20 items and last visible index 19, 19 + 1 == 20 fires one load;
            // loading stays true until the count exceeds 20.
            if (!loading && lastVisibleItem + 1 == totalItemCount) {
                onLoadMore(getCurrentPage(), totalItemCount)
                loading = true
            }
        }
    }

    interface OnLoadMoreListener {
        fun getCurrentPage(): Int

        fun onLoadMore(page: Int, totalItemCount: Int)
    }
}
