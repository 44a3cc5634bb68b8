/*
 * Answers the no-internet dialog: retry reloads the list and takes precedence, cancel finishes the
 * activity, and if neither flag is set it throws.
 */
package video.online

class VideoOnlineEventHandler(private val fragment: VideoOnlineFragment) : (Boolean, Boolean) -> Unit {

  override fun invoke(isRetryEnabled: Boolean, isCancelEnabled: Boolean) {
    if (isRetryEnabled) {
      VideoOnlineFragment.reload(fragment)
    } else if (isCancelEnabled) {
      fragment.activity?.finish()
    } else {
      throw RuntimeException("event not found")
    }
  }
}
