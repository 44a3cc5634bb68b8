/*
 * Presents a visits list. showResult loads visits remotely through a ConditionalVisitListForwarder
 * that also gets the local data source, and VisitsCallback maps the result onto the view.
 * onRefresh reads the cached visits from the local source and shows them along with an empty-state
 * flag. When each remote load completes, the callback calls the view's onRefresh. onDestroy
 * re-enables forced refresh and clears the view, so later callbacks are dropped.
 */
package app.presenter.likes

import app.likes.ProfileLikesView
import app.likes.VisitsListView
import app.list.ConditionalVisitListForwarder
import app.list.ForceRefreshController
import app.list.SilentVisitListForwarder
import app.list.VisitListListener
import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.Visit

class VisitsPresenter(
    private var view: VisitsListView?,
    private val repository: ForceRefreshController
) : ProfileLikesView {
    /**
     * getCount returns this value. It stays at 10 until a fresh, non-empty page with a ListConfig
     * supplies its limit.
     */
    private var pageLimit = 10

    override fun onRefresh() {
        val callback = object : VisitListListener {
            // Local reads ignore the page config and any errors. The empty flag is set before the
            // list is shown.
            override fun onVisitsLoaded(likes: List<Visit>, currentPage: ListConfig?) {
                view?.setEmpty(likes.isEmpty())
                view?.showVisits(likes)
            }

            override fun onLoadError(message: String) {

            }

            override fun onLoadComplete() {

            }
        }

        repository.repository.localDataSource().fetchVisits(null, SilentVisitListForwarder(callback))
    }

    override fun showResult(reset: Boolean, append: Boolean?, tag: String?) {
        view?.setLoading(reset)
        val callback = VisitsCallback(append, this)
        repository.repository.remoteDataSource().loadVisits(
            tag,
            ConditionalVisitListForwarder(
                append, repository.repository.localDataSource(), callback
            )
        )
    }

    override fun onDestroy() {
        repository.enableForceRefresh()
        view = null
    }

    override fun getCount(): Int {
        return pageLimit
    }

    private class VisitsCallback(
        private val append: Boolean?,
        private val presenter: VisitsPresenter
    ) : VisitListListener {

        override fun onVisitsLoaded(likes: List<Visit>, currentPage: ListConfig?) {
            // The branches are the reverse of the likes presenters: false shows the list, and null
            // or true append to it. Example: append=null with 3 visits calls appendVisits.
            when (append) {
                false -> {
                    // An empty fresh page shows the empty state rather than clearing the list.
                    if (likes.isEmpty()) {
                        presenter.view?.showEmpty()
                    } else {
                        // Without a currentPage, a fresh non-empty page is not shown and pageLimit
                        // stays as it was.
                        currentPage?.let {
                            presenter.pageLimit = it.limit
                            presenter.view?.showVisits(likes)
                        }
                    }
                }
                else -> {
                    presenter.view?.appendVisits(likes)
                }
            }
        }

        override fun onLoadError(message: String) {
            presenter.view?.showError(message)
        }

        override fun onLoadComplete() {
            presenter.view?.setLoading(false)
            presenter.view?.onRefresh()
        }
    }
}
