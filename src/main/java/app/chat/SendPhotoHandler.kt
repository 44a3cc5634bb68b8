package app.chat

import android.net.Uri
import androidx.activity.l_2
import com.belnevel.R
import com.belnevel.common.model.Message
import com.belnevel.message.view.MessageChatActivity
import kotlin.jvm.internal.Lambda
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SendPhotoHandler(
    val activity: MessageChatActivity,
    val imageUri: Uri
) : Lambda<Unit>(1), Function1<String?, Unit> {

    override fun invoke(actualPath: String?) {
        if (actualPath != null) {
            // A null path skips everything, including hiding the header.
            activity.hideHeader()

            val id = l_2.M(l_2.V())

            // Timestamp text uses the pattern yyyy-MM-dd HH:mm:ss in the device default locale.
            val message = Message(
                id = id.toString(),
                userIdFrom = activity.presenter.userId,
                userIdTo = activity.messageTo,
                userId = activity.presenter.userId,
                text = "",
                status = "3",
                null,
                1,
                date = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                ).format(
                    Date()
                ),
                null,
                1
            )
            // Keeps the URI path and full URI string; isFile is not set here.
            message.image = Message().Image(
                src = imageUri.path,
                orig = imageUri.toString(),
                isImage = true
            )

            // The message enters the list before sendMessage is called, so it appears before
            // sending.
            activity.adapter.addMessage(message)

            activity.presenter.sendMessage(
                message = message,
                path = actualPath
            )

            if (activity.presenter.shouldShowAd()) {
                activity.interstitialAd?.loadAd(
                    activity.getString(R.string.admob_app_id_interstitialad_messages_read)
                )

                // The ad dialog opens only when an ad is due and two or fewer remain.
                if (activity.presenter.remainingCount() <= 2) {
                    activity.adDialog?.show()
                }
            }
        }
    }
}
