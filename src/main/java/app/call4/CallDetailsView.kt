/*
 * Extends BaseView2 with one callback taking six nullable call-detail strings.
 */
package app.call4

import app.base.BaseView2

interface CallDetailsView : BaseView2 {

    fun showCallDetails(name: String?, random: String?,typeCall: String?,callTime:String?, image: String?, userId: String?)
}
