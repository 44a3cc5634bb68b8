package app.chat

import com.belnevel.message.view.MessageChatActivity
import app.dialog.CloseDialog
import kotlin.jvm.internal.Lambda

/**
 * Close-dialog handler: only the first declared Action shows the interstitial's loading dialog, so
 * reordering the enum changes which action does this.
 */
class MessageResponseHandler(
    val activity: MessageChatActivity
) : Lambda<Unit>(1), Function1<CloseDialog.Action, Unit> {

    override fun invoke(responseType: CloseDialog.Action) {
        if (responseType == CloseDialog.Action.entries[0]) {
            activity.interstitialAd?.showLoadingDialog()
        }
    }
}
