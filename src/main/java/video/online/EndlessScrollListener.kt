package video.online

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EndlessScrollListener(
  private val layoutManager: GridLayoutManager,
  private val callback: LoadMoreCallback?
) : RecyclerView.OnScrollListener() {

  /**
   * This holds the item count when the last load was seen to finish.
   */
  private var previousTotal = 0

  // True if we are still waiting for the last set of data to load.
  var loading = true

  override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
    // Without a callback, scrolling never triggers a load.
    callback?.let {
      val totalItemCount: Int = layoutManager.itemCount
      val lastVisibleItem: Int = layoutManager.findLastVisibleItemPosition()

      // If the total item count shrank, assume the list was invalidated and
      // remember the new count; an empty list goes back to the loading state
      if (totalItemCount < previousTotal) {
        previousTotal = totalItemCount
        if (totalItemCount == 0) {
          loading = true
        }
      }

      // If it's still loading, we check to see if the data set count has
      // grown, if so we conclude it has finished loading and update the
      // total item count.
      if (loading && totalItemCount > previousTotal) {
        loading = false
        previousTotal = totalItemCount
      }

      // Once the last item is visible, we are ready to load more data.
      if (!loading && lastVisibleItem + 1 == totalItemCount) {
        callback.loadMore(it.getCurrentPage(), totalItemCount)
        loading = true
      }
    }
  }

  interface LoadMoreCallback {
    fun loadMore(page: Int, totalItemsCount: Int)

    fun getCurrentPage(): Int
  }
}
