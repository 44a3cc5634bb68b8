package app.interaction2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// A Scroll handler that increases the data list when the end is reached.
class EndlessScrollListener(val layoutManager: LinearLayoutManager, val listener: ScrollLoader?) :
    RecyclerView.OnScrollListener() {
    /**
     * A spot to increase the data set.
     */
    interface ScrollLoader {
        //Fetching the Next Page
        fun loadPage(pageMargin: Int, lastVisibleItem: Int)

        // Loaded data
        fun getItemCount(): Int
    }

    // True while a requested page has not arrived yet.
    var isScrolling = true

    // Item count seen at the last change of the list.
    private var previousLastVisibleItem: Int = 0

    /**
     * Requests the next page once the last item becomes visible.
     * @param view the scrolled RecyclerView
     * @param dx the change in the horizontal direction
     * @param dy the change in the vertical position
     */
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        listener?.apply {
            // Despite the names, lastVisibleItem holds the item count and totalVisibleItems the
            // last visible position.
            var lastVisibleItem: Int = layoutManager.itemCount
            var totalVisibleItems: Int = layoutManager.findLastVisibleItemPosition()
            // The list shrank, e.g. after a refresh
            if (lastVisibleItem < previousLastVisibleItem) {
                previousLastVisibleItem = lastVisibleItem
                // An emptied list waits for the next page to arrive before loading again.
                if (lastVisibleItem == 0) isScrolling = true
            }
            // The requested page has arrived
            if (isScrolling && lastVisibleItem > previousLastVisibleItem) {
                isScrolling = false
                previousLastVisibleItem = lastVisibleItem
            }
            // The last item is visible: request the next page
            if (!isScrolling && totalVisibleItems + 1 == lastVisibleItem) {
                loadPage(getItemCount(), lastVisibleItem)
                // This blocks further requests until the count grows. A page that adds no items
                // leaves it set, so loading stops.
                isScrolling = true
            }
        }
    }

}
