/*
 * Receives the resolved file path of a picked photo; a null path does nothing. Otherwise it hides
 * the header, builds an outgoing Message with a fresh UUID and a locale-formatted timestamp, adds
 * it to the adapter as a preview, and asks the presenter to send it with that path. While the
 * presenter reports loading, it loads an interstitial ad and may show the ad dialog.
 */
package app.chat

import android.net.Uri
import com.belnevel.R
import com.belnevel.common.model.Message
import com.belnevel.message.view.MessageChatActivity
import kotlin.jvm.internal.Lambda
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class SendPhotoHandler(
    val activity: MessageChatActivity,
    val imageUri: Uri
) : Lambda<Unit>(1), Function1<String?, Unit> {

    override fun invoke(actualPath: String?) {
        if (actualPath != null) {
            activity.hideHeader()

            val id = UUID.randomUUID()

            val message = Message(
                id.toString(),
                activity.presenter.draftText(),
                activity.messageTo,
                activity.presenter.draftText(),
                "",
                "3",
                null,
                1,
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                ).format(
                    Date()
                ),
                null,
                1
            )
            // Unlike SendImageHandler, no isCamera flag is set, and the header is hidden before
            // the message is built.
            message.setImage(Message().Image(
                url = imageUri.path,
                uri = imageUri.toString(),
                isPreview = true
            ))

            activity.adapter.add(message)

            activity.presenter.sendImage(message, actualPath)

            if (activity.presenter.isLoading()) {
                activity.interstitialAd?.loadAd(
                    activity.getString(R.string.admob_app_id_interstitialad_messages_read)
                )

                // Example: a message count of 1 or 2 shows the dialog; 3 or more does not.
                if (activity.presenter.getMessageCount() <= 2) {
                    activity.adDialog?.show()
                }
            }
        }
    }
}
