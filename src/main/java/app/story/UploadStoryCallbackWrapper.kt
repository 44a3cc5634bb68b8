package app.story

import app.base.ResultCallback2

/** Hands the story upload result (its progress code) on to the presenter's callback. */
class UploadStoryCallbackWrapper(private val callback: ResultCallback2<Any>) : ResultCallback2<Int> {
    override fun onSuccess(result: Int) = callback.onSuccess(result)

    override fun onError(message: String) = callback.onError(message)

    override fun onProgress(progress: Int) = callback.onProgress(progress)

    override fun onComplete() = callback.onComplete()
}
