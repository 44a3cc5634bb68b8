/*
 * Passes every visit-list event on to the next listener. When the condition is exactly false,
 * loaded visits first also go to the sink.
 */
package app.list

import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.Visit

class ConditionalVisitListForwarder(
    val mCondition: Boolean?,
    val mVisitsSink: LikesVisitsSink,
    val mNext: VisitListListener
) : VisitListListener {

    override fun onVisitsLoaded(visits: List<Visit>, config: ListConfig?) {
        // A null condition skips the sink, just as true does.
        if (mCondition == false) {
            mVisitsSink.onVisitsReceived(visits)
        }

        mNext.onVisitsLoaded(visits, config)
    }

    override fun onLoadComplete() {
        mNext.onLoadComplete()
    }

    override fun onLoadError(message: String) {
        mNext.onLoadError(message)
    }
}
