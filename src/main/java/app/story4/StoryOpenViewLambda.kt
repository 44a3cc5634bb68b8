/*
 * Opens StoryViewActivity for a story by passing its id, video, image and creation time as Intent
 * extras. It launches through the activity's storyViewLauncher rather than startActivity.
 */
package app.story4

import android.content.Intent
import com.belnevel.common.model.Story
import com.belnevel.storie.view.StoryActivity
import com.belnevel.storie.view.StoryViewActivity
import kotlin.jvm.internal.Lambda

class StoryOpenViewLambda(val activity: StoryActivity) : Lambda<Unit>(1),
    Function1<Story, Unit> {
    override fun invoke(story: Story) {
        val intent = Intent(activity, StoryViewActivity::class.java)
        // The receiving screen has to read these same key strings.
        intent.putExtra("key_story_view_id_url", story.storyId)
        intent.putExtra("key_story_view_video_url", story.storyVideo)
        intent.putExtra("key_story_view_image_url", story.storyImage)
        intent.putExtra("key_story_view_create_url", story.createdAt)
        activity.storyViewLauncher.launch(intent)
    }
}
