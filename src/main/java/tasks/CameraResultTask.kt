package tasks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.chat.SendImageHandler
import com.belnevel.message.view.MessageChatActivity

/**
 * Result of the camera picker in the chat (request 12): the photo is encoded as base64, as a gallery
 * photo is, and sent as an image message.
 */
class CameraResultTask(private val activity: MessageChatActivity, private val requestCode: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val uri = result.data?.data ?: return
        if (result.resultCode != Activity.RESULT_OK) return
        activity.encodeImageToBase64(uri, SendImageHandler(activity, uri))
    }
}
