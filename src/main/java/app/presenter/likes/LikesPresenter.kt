/*
 * Drives a likes screen. showResult starts a remote load whose results go through a
 * ConditionalLikeListForwarder, which also gets the local data source, before reaching
 * LikesCallback. hideProgress reads likes from the local source only, sets the empty flag and
 * appends them. LikesCallback updates the view and the page limit that getCount reports. onDestroy
 * re-enables forced refresh and drops the view, so any callbacks that arrive later do nothing.
 */
package app.presenter.likes

import app.likes.LikesScreen
import app.likes.VisitsView
import app.list.ConditionalLikeListForwarder
import app.list.ForceRefreshController
import app.list.LikeListListener
import app.list.SilentLikeListForwarder
import com.belnevel.common.model.Like
import com.belnevel.common.model.ListConfig

class LikesPresenter(
    private var view: LikesScreen?,
    private val repository: ForceRefreshController
) : VisitsView {
    /**
     * getCount reports this value. It starts at 10 and takes the limit from the first fresh,
     * non-empty page that carries a ListConfig.
     */
    private var pageLimit = 10

    override fun showResult(reset: Boolean, append: Boolean?, tag: String?) {
        view?.setLoading(reset)
        val callback = LikesCallback(append, this)
        repository.repository.remoteDataSource()
            .loadLikes(
                tag, ConditionalLikeListForwarder(
                    append,
                    repository.repository.localDataSource(),
                    callback
                )
            )
    }

    override fun hideProgress() {
        val callback = object : LikeListListener {
            override fun onLikesLoaded(likes: List<Like>, currentPage: ListConfig?) {
                view?.setEmpty(likes.isEmpty())
                view?.appendLikes(likes)
            }

            override fun onLoadError(message: String) {

            }

            override fun onLoadComplete() {

            }
        }

        repository.repository.localDataSource()
            .fetchLikes(null, SilentLikeListForwarder(callback))
    }

    override fun onDestroy() {
        repository.enableForceRefresh()
        view = null
    }

    override fun getCount(): Int {
        return pageLimit
    }

    private class LikesCallback(
        private val append: Boolean?,
        private val presenter: LikesPresenter
    ) : LikeListListener {

        override fun onLikesLoaded(likes: List<Like>, currentPage: ListConfig?) {
            // Only an explicit false counts as a fresh load; null and true both go to showLikes.
            // Example: append=false with 5 likes sets pageLimit from currentPage and appends them,
            // while append=null with the same list calls showLikes.
            if (append != null && !append) {
                if (likes.isEmpty()) {
                    presenter.view?.clearLikes()
                } else {
                    // With no currentPage, a fresh non-empty load leaves both the view and
                    // pageLimit unchanged.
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
         * Completion stops the loading indicator and then asks the view to refresh.
         */
        override fun onLoadComplete() {
            presenter.view?.setLoading(false)
            presenter.view?.onRefresh()
        }


    }
}
