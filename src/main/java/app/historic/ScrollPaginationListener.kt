package app.historic

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollPaginationListener(private val layoutManager: LinearLayoutManager, private val callback: PaginationCallback?) : RecyclerView.OnScrollListener() {

    private var previousTotal = 0 // The total number of items in the dataset after the last load
    var loading = true // True if we are still waiting for the last set of data to load.

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        if(callback != null) {
            val totalItemCount = layoutManager.itemCount
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

            // The list shrank, for example on a refresh, so the baseline drops with it. At zero
            // items it waits for the next load before paging again.
            if (totalItemCount < previousTotal) {
                previousTotal = totalItemCount
                if (totalItemCount == 0) {
                    loading = true
                }
            }
            // Growth past the last total means the requested page arrived.
            if (loading && totalItemCount > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }

            // With 20 items, this fires when the last visible index is 19. Setting loading blocks
            // repeat requests until the count grows.
            if (!loading && lastVisibleItem + 1 == totalItemCount) {
                callback.onPageNeeded(callback.currentPage(), totalItemCount)
                loading = true
            }
        }
    }

    interface PaginationCallback {

        fun currentPage(): Int

        fun onPageNeeded(page: Int, total: Int)
    }
}
