/*
 * Loads pages of likes from the repository's remote data source, through a LikeListForwarder, into
 * PagedLikesCallback. The callback updates the view and the page limit that getCount reports.
 * Unlike the conditional forwarders used by the other presenters, this one is not given a local
 * source. onDestroy re-enables forced refresh and drops the view, so late callbacks are ignored.
 */
package app.presenter.likes

import app.likes.LikeListView
import app.likes.LikesView
import app.list.ForceRefreshController
import app.list.LikeListForwarder
import app.list.LikeListListener
import com.belnevel.common.model.Like
import com.belnevel.common.model.ListConfig

class PagedLikesPresenter(
    private var view: LikeListView?,
    private val repository: ForceRefreshController
) : LikesView {
    private var pageLimit = 10

    override fun showMessage(append: Boolean?, tag: String?) {
        // Loading is always shown here, whatever the value of append.
        view?.setLoading(true)
        val callback = PagedLikesCallback(append, this)
        repository.repository.remoteDataSource().loadLikesPage(tag, LikeListForwarder(callback))
    }

    override fun onDestroy() {
        repository.enableForceRefresh()
        view = null
    }

    override fun getCount(): Int {
        return pageLimit
    }

    private class PagedLikesCallback(
        private val append: Boolean?,
        private val presenter: PagedLikesPresenter
    ) : LikeListListener {

        override fun onLikesLoaded(likes: List<Like>, currentPage: ListConfig?) {
            // Only append == false is a fresh page; null or true replace the list through
            // showLikes.
            if (append != null && !append) {
                if (likes.isEmpty()) {
                    presenter.view?.clearLikes()
                } else {
                    currentPage?.let {
                        presenter.pageLimit = it.limit
                        presenter.view?.appendLikes(likes)
                    }
                }
            } else {
                presenter.view?.showLikes(likes)
            }
        }

        override fun onLoadError(message: String) {
            presenter.view?.showError(message)
        }

        /**
         * Only the loading indicator is stopped; no view refresh is requested.
         */
        override fun onLoadComplete() {
            presenter.view?.setLoading(false)
        }
    }
}
