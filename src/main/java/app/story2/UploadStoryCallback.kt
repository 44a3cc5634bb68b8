/*
 * Handles the Retrofit reply to a story upload and reports an Int result through ResultCallback2.
 * The Disposable from the upload subscription is disposed as soon as any response arrives. If
 * there is an error body, handleError resends only when it yields a token. The resend subscribes
 * to a new uploadStory Observable and logs and completes on failure. Without an error body, a
 * present body reports onSuccess(101) and then completes.
 */
package app.story2

import app.base.ResultCallback2
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import helpers.LogUtils

class UploadStoryCallback(
    private val deleable: io.reactivex.rxjava3.disposables.Disposable?,
    private val callback: ResultCallback2<Int>,
    private val repository: StoryRepository,
    private val video: String,
    private val image: String
    ) : Callback<ResponseData> {
    override fun onFailure(call: Call<ResponseData>, t: Throwable) {
        LogUtils.logError(t, StringBuilder("Story save erro interno: "), callback)
        callback.onComplete()
    }

    override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
        val body = response.body()
        if (deleable != null) {
            // Disposal comes before the error check, so both the error path and the success path
            // release the subscription.
            deleable.dispose()
        }

        // The error body is checked before the body, and unlike the other story callbacks there is
        // no retry() fallback here.
        val error = response.errorBody()
        if (error != null) {
            // An error payload that brings a new token resends the upload; any other reports its
            // message.
            repository.handleError(ResponseError(error)) { success, message, token ->
                if (success && token != null) {
                    // The empty success lambda means the resend's result reaches the caller only
                    // through the callback handed to uploadStory.
                    repository.uploadStory(video, image, callback).subscribe({ }, { t ->
                        LogUtils.logError(t, StringBuilder("Story save erro interno: "), callback)
                        callback.onComplete()
                    })
                } else {
                    callback.onError(message)
                    callback.onComplete()
                }
            }
            return
        }

        if (body != null) {
            callback.onSuccess(101)
            callback.onComplete()
        }
    }

}
