package app.view

import base.BaseView2

/**
 * The in-call presenter's contract (app.call.VideoCallPresenter): report the other user, load and
 * send gifts, translate a chat line, renew the channel token.
 */
interface ProfileView : BaseView2 {

    fun sendComplaint(userId: String?, source: Int, service: String?)

    fun loadGifts()

    fun translate(text: String?, language: String?)

    /**
     * id is the receiver; title, description, cost and cover are the gift's id, icon, value and
     * animation, shown back to the sender once the gift is sent.
     */
    fun sendGift(id: String?, title: String?, description: String?, cost: Int?, cover: String?)

    fun loadToken(name: String?)

}
