/*
 * Finishes StoryUploadActivity on the negative flag, does nothing on the positive flag, and throws
 * RuntimeException when both flags are false.
 */
package app.story4

import com.belnevel.storie.view.StoryUploadActivity
import kotlin.jvm.internal.Lambda

class StoryUploadFinishLambda(val activity: StoryUploadActivity) : Lambda<Unit>(2),
    Function2<Boolean, Boolean, Unit> {
    override fun invoke(positiveEvent: Boolean, negativeEvent: Boolean) {
        if (true == positiveEvent) {

        } else if (true == negativeEvent) {
            activity.finish()
        } else {
            throw RuntimeException("event not found")
        }
    }
}
