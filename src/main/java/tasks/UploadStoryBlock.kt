package tasks

import android.net.Uri
import androidx.activity.l_2
import app.base.ResultCallback2
import app.network.ApiService
import app.story2.StoryRepository
import app.story2.UploadStoryCallback
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * Posts a recorded clip as a story to story/save (multipart): the file part "story_video" plus the
 * user id and the clip's first frame as base64 JPEG ("story_image"). The reply goes to
 * UploadStoryCallback; the emitter completes once the request is sent.
 */
class UploadStoryBlock(
    private val video: String,
    private val image: String,
    private val repository: StoryRepository,
    private val callback: ResultCallback2<Int>
) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val file = File(Uri.parse(video).path ?: video)
        val text = "text/plain".toMediaType()
        val part = MultipartBody.Part.createFormData(
            "story_video", file.name, file.asRequestBody("video/mp4".toMediaType())
        )
        val params = HashMap<String, RequestBody>()
        params["user_id"] = repository.cacheUserId().toRequestBody(text)
        params["story_image"] = image.toRequestBody(text)
        val service = l_2.N().b() as ApiService
        service.saveStory(repository.getAuthToken(), part, params)
            .enqueue(UploadStoryCallback(null, callback, repository, video, image))
        emitter.onComplete()
    }
}
