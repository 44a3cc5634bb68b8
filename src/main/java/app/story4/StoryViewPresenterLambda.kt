/*
 * On the positive flag it submits the current story's id and creation value to the presenter. The
 * negative flag does nothing, and if neither flag is set it throws RuntimeException.
 */
package app.story4

import com.belnevel.storie.view.StoryViewActivity
import kotlin.jvm.internal.Lambda

class StoryViewPresenterLambda(val activity: StoryViewActivity) : Lambda<Unit>(2),
    Function2<Boolean, Boolean, Unit> {
    override fun invoke(positiveEvent: Boolean, negativeEvent: Boolean) {
        if (true == positiveEvent) {
            activity.presenter.submitConfirm(
                activity.storyId,
                activity.storyCreated
            )
        } else if (true == negativeEvent) {
        } else {
            throw RuntimeException("event not found")
        }
    }
}
