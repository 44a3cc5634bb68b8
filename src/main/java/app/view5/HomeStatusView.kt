/*
 * Extends BaseView2 with callbacks for a finished payment, changed like, visit and message counts,
 * valuation status, coin updates and fade timing.
 */
package app.view5

import app.base.BaseView2

interface HomeStatusView : BaseView2 {

    fun onPaymentDone()
    fun onLikeCountChanged(likeCount: Int)


    fun onVisitCountChanged(visitCount: Int)


    fun onMessageCountChanged(messageCount: Int)


    fun onValuationStatusChanged(status: Int)


    fun onCoinsUpdated()


    fun onTimeFadeChanged(timeFade: Int)
}
