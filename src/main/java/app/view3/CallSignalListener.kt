/*
 * Call-signalling view callbacks: invitations, joins, timeouts, cancellations, and errors that
 * carry a text resource id.
 */
package app.view3

import base.BaseView2

interface CallSignalListener : BaseView2 {
    fun onInvite(callId: String?, fromUser: String, countryCode: String?, timeout: Int?, toUser: String?)
    fun onUserJoined(channel: String, uid: String)
    fun onTimeout()
    fun onCancel(reason: String)
    fun onError(reason: String, txtId: Int, txt: String)
}
