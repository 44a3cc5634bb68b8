/*
 * An empty birthday reaches the view as the invalid-birthday string resource, and anything else as
 * a result. After onDestroy clears the view, later calls do nothing.
 */
package app.presenter2

import app.contracts.NoticeView
import app.contracts.ResultListener
import com.belnevel.R

class BirthdayPresenter(var view: ResultListener?) : NoticeView {

    override fun showNotice(name: String, birthday: String) {
        when {
            birthday.isEmpty() -> view?.onCount(R.string.invalid_birthday)
            else -> view?.onResult(name, birthday)
        }
    }

    override fun onDestroy() {
        this.view = null
    }
}
