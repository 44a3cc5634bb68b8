/*
 * Extends BaseView2 and LifecycleView with nullable getters, refresh, hideStory, an alert, and
 * callbacks showing a user or story that may be null.
 */
package app.profile

import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import app.base.BaseView2
import uf.LifecycleView

interface StoryView : BaseView2, LifecycleView {

    /**
     * title is an Int, while origin and positive are Strings.
     */
    fun showAlert3(origin: String, title: Int, positive: String)

    fun getTitle(): String?

    fun getToken(): String?

    fun getUserId(): String?

    fun refresh()

    fun getFullName(): String?

    fun hideStory()

    fun showUser(user: User?)

    fun showStory(story: Story?)
}
