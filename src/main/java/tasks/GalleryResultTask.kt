package tasks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.chat.SendPhotoHandler
import com.belnevel.message.view.MessageChatActivity

/**
 * Result of the gallery picker in the chat (request 10): the chosen photo is encoded and sent as an
 * image message.
 */
class GalleryResultTask(private val activity: MessageChatActivity, private val requestCode: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val uri = result.data?.data ?: return
        if (result.resultCode != Activity.RESULT_OK) return
        activity.encodeImageToBase64(uri, SendPhotoHandler(activity, uri))
    }
}
