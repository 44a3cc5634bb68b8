/*
 * Joins BaseView2 and LifecycleView with a video status callback and an online-count query.
 */
package app.video.online

import base.BaseView2
import base.LifecycleView

interface VideoOnlineView : BaseView2, LifecycleView {

    fun onVideoStatusChanged(isBusy: Boolean?, minute: Int?)

    fun getOnlineCount(): Int
}
