/*
 * Passes completion, errors and loaded stories straight to the wrapped StoryListCallback, together
 * with their list config; either the stories or the config may be null.
 */
package app.story

import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.Story

class StoryListCallbackWrapper(private val listCallback: StoryListCallback) :
    StoryListCallback {
    override fun onComplete() {
        listCallback.onComplete()
    }

    override fun onError(message: String) {
        listCallback.onError(message)
    }

    override fun onStoriesLoaded(
        stories: List<Story>?,
        listConfig: ListConfig?
    ) {
        listCallback.onStoriesLoaded(stories, listConfig)
    }
}
