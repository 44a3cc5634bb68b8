/*
 * Inflates the story view menu into the activity's menu when run, unless it was built with hidden
 * set to true, in which case run does nothing.
 */
package app.story4;

import com.belnevel.R;
import com.belnevel.storie.view.StoryViewActivity;

public final class StoryMenuInflater implements Runnable {
    public final boolean hidden;
    public final StoryViewActivity activity;

    public StoryMenuInflater(boolean hidden,
                      StoryViewActivity activity) {
        this.hidden = hidden;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!hidden) {
            // Each run with hidden false adds the menu_story_view items to activity.menu again.
            activity.getMenuInflater().inflate(R.menu.menu_story_view, activity.menu);
        }
    }
}
