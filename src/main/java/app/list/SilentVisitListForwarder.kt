package app.list

import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.Visit

/**
 * Forwards only [onVisitsLoaded][VisitListListener.onVisitsLoaded] calls to a delegate.
 * Completion and error calls are ignored.
 */
class SilentVisitListForwarder(val mDelegate: VisitListListener) : VisitListListener {

    override fun onVisitsLoaded(visits: List<Visit>, config: ListConfig?) {
        mDelegate.onVisitsLoaded(visits, config)
    }

    /**
     * No end-of-load or error signal reaches the delegate through this wrapper.
     */
    override fun onLoadComplete() {
    }

    override fun onLoadError(message: String) {
    }
}
