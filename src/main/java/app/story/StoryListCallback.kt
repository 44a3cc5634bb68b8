package app.story

import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.Story

/**
 * Both loaded arguments are nullable, so implementations must handle missing stories as well as
 * missing listConfig.
 */
interface StoryListCallback {
    /**
     * Call when there was an error fulfilling the request.
     *
     * @param message description of the problem.
     */
    fun onError(message: String)

    /**
     * Call when request was successful.
     *
     * @param stories list of stories.
     * @param listConfig configuration of the loaded list, may be null.
     */
    fun onStoriesLoaded(stories: List<Story>?, listConfig: ListConfig?)

    fun onComplete()
}
