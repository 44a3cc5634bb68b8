package app.call2

import android.view.View

/** The outgoing invitation's cancel button: leaves the call (cancels the invitation) and closes. */
class CancelCallClickListener(private val fragment: VideoCallInvitationFragment, private val tag: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.onDismiss()
        fragment.activity?.finish()
    }
}
