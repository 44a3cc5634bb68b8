package app.session

import androidx.activity.l_2
import app.messaging.MessageActionView
import app.network.ApiService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.concurrent.Callable

/**
 * Uploads a recorded audio note to message/audio/send as multipart: the file part "message_media"
 * plus the sender, the recipient and the duration in milliseconds. The reply goes to LoginCallback,
 * which hands the stored message to the view. Runs off the main thread (it reads the file).
 */
class SendAudioTask(
    private val audio: String,
    private val repository: MessageRepository,
    private val messageTo: String,
    private val duration: String?,
    private val callback: MessageActionView,
) : Callable<Any> {

    override fun call(): Any {
        val file = File(audio)
        val text = "text/plain".toMediaType()
        val part = MultipartBody.Part.createFormData(
            "message_media", file.name, file.asRequestBody("audio/mp4".toMediaType())
        )
        val params = HashMap<String, RequestBody>()
        params["message_from"] = repository.messageCacheLocal.getUserId().toRequestBody(text)
        params["message_to"] = messageTo.toRequestBody(text)
        params["message_media_audio_duration"] = (duration ?: "0").toRequestBody(text)
        val ds = l_2.N().b() as ApiService
        val call = ds.sendAudioMessage(repository.commonParams(), part, params)
        call.enqueue(LoginCallback(callback, repository, audio, messageTo, duration ?: "0"))
        return call
    }
}
