/*
 * Declares, on top of BaseView2 and LifecycleView, the getters and callbacks that FormView and
 * MainView are typed on through Presenter.
 */
package app.profile

import com.belnevel.common.model.Photo
import com.belnevel.common.model.User
import uf.BaseView2
import uf.LifecycleView

/**
 * Its BaseView2 comes from package uf, unlike the app.base.BaseView2 that the other BaseView2
 * subtypes here extend.
 */
interface UserDetailView : BaseView2, LifecycleView {

    fun showUserName(userName: String?)

    fun getPhone(): String?

    fun getUser(): User?

    fun getSessionId(): String?

    fun getPhoto(): Photo?

    fun getUserId(): String?

    fun setProgressVisible(visible: Boolean)

    fun showRating(userId: String?, userRating: Int)

    fun refresh()

    /**
     * These three state queries return Boolean?, so callers must treat null as a third answer.
     */
    fun isBlocked(): Boolean?

    fun isPremium(): Boolean?

    fun isLoggedIn(): Boolean?

    fun showInfo(message: String?)

    fun showAlert(positive: String, style: Int, message: String)

    fun showCallDialog(title: String, style: Int, subtitle: String?, name: String?)
    fun setInteractive(interactive: Boolean)
}
