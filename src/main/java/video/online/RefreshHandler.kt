/*
 * Lets callers hold the fragment's refresh-or-call action as a plain (Boolean) -> Unit, reaching
 * into the fragment's adapter and presenter for the call path.
 */
package video.online

import android.view.View

class RefreshHandler(private val fragment: VideoOnlineFragment) : (Boolean) -> Unit {

  override fun invoke(isRandomCall: Boolean) {
    // True calls the selected user, and false reloads the list from the start.
    if (isRandomCall) {
      fragment.apply {
        if (adapter.getSelectedUserId() != null) {
          val idSelected = adapter.getSelectedUserId()!!
          var thumb: String? = null

          // View.NO_ID as Int is -1 and marks no selection. Without a selected row or user, the
          // thumbnail stays null and is sent as an empty string.
          if (adapter.users.isNotEmpty() && adapter.selectedPosition != View.NO_ID.toInt()) {
            val user = adapter.users[adapter.selectedPosition].user
            if (user != null) {
              thumb = user.userThumb
            }
          }
          getPresenter().startCallWithUser(idSelected, thumb.orEmpty())
        }
      }
    } else {
      VideoOnlineFragment.reload(fragment)
    }
  }
}
