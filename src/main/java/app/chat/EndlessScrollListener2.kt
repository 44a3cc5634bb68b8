package app.chat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Implementation of the scroll listener for endless scrolling.
 * This class is responsible for detecting when the end of the list is reached
 * and triggering a request to load more data.
 *
 * This version is compatible with both LinearLayoutManager and GridLayoutManager.
 */
class EndlessScrollListener2(
    private val layoutManager: LinearLayoutManager,
    private val loadMoreListener: LoadMoreListener?,
) : RecyclerView.OnScrollListener() {
    /**
     * Variable to hold the count of items in the list from the last check.
     */
    private var previousTotal = 0

    /**
     * Boolean flag to indicate if a data fetch is currently in progress.
     * This prevents multiple fetches from being triggered simultaneously.
     */
    private var loading = true

    /**
     * This method is called on every scroll event of the RecyclerView.
     *
     * @param view The RecyclerView being scrolled.
     * @param dx The horizontal scroll difference in pixels.
     * @param dy The vertical scroll difference in pixels.
     */
    override fun onScrolled(
        view: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        // Without a listener the scroll is ignored. Because loading starts as true, loadMore fires
        // only after the item count has grown at least once, so the first page must be loaded
        // elsewhere.
        if (loadMoreListener != null) {
            // Gets the total number of items in the adapter.
            val totalItemCount = layoutManager.itemCount
            // Finds the position of the last visible item in the view.
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            // If the total item count is less than the previous count, data has been
            // refreshed. Reset the previousTotal counter.
            if (totalItemCount < previousTotal) {
                previousTotal = totalItemCount
                // On an empty list lastVisibleItem is -1, and -1 + 1 == 0 would match the bottom
                // check. Setting loading blocks that until items arrive.
                if (totalItemCount == 0) loading = true
            }
            // If currently loading and new items have been added,
            // it means the loading process is finished.
            if (loading && totalItemCount > previousTotal) {
                // Loading ends only when the count grows. A load that adds no items leaves loading
                // true, so no further loadMore fires until the list changes size.
                loading = false
                previousTotal = totalItemCount
            }
            // Check if not currently loading and the last visible item
            // is the last item in the list. This means the user has reached the bottom.
            if (!loading && lastVisibleItem + 1 == totalItemCount) {
                // Call the loadMore method of the listener to fetch more data.
                loadMoreListener.loadMore(
                    loadMoreListener.getCurrentPage(),
                    totalItemCount,
                )
                // Set the flag to indicate that loading has started.
                loading = true
            }
        }
    }

    /**
     * Interface for loading data when the end of the list is reached.
     */
    interface LoadMoreListener {
        /**
         * Called when the user has scrolled to the end of the list.
         *
         * @param pageIndex The index of the page to be loaded.
         * @param totalItemsCount The total number of items currently in the list.
         */
        fun loadMore(
            pageIndex: Int,
            totalItemsCount: Int,
        )

        /**
         * Returns the page number that should be loaded next.
         *
         * @return The page number.
         */
        fun getCurrentPage(): Int
    }
}
