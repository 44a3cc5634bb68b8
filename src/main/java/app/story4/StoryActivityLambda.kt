/*
 * Turns a dialog's two flags into an action: positive confirms on StoryActivity, negative finishes
 * it, and neither throws. Positive wins if both are true.
 */
package app.story4

import com.belnevel.storie.view.StoryActivity
import kotlin.jvm.internal.Lambda

class StoryActivityLambda(val activity: StoryActivity) :
    Lambda<Unit>(2), Function2<Boolean, Boolean, Unit> {
    override fun invoke(positiveEvent: Boolean, negativeEvent: Boolean) {
        if (positiveEvent == true) {
            activity.onDialogConfirmed(null)
        } else if (negativeEvent == true) {
            activity.finish()
        } else {
            throw RuntimeException("event not found")
        }
    }
}
