/*
 * Finishes the camera activity when either dialog flag is true. If both flags are false, it throws
 * RuntimeException instead.
 */
package app.story4

import com.belnevel.storie.view.StorieCameraActivity
import kotlin.jvm.internal.Lambda

class StoryCameraFinishLambda(val activity: StorieCameraActivity) : Lambda<Unit>(2),
    Function2<Boolean, Boolean, Unit> {
    override fun invoke(positiveEvent: Boolean, negativeEvent: Boolean) {
        if (true == positiveEvent) {
            this.activity.finish()
        } else if (true == negativeEvent) {
            this.activity.finish()
        } else {
            throw RuntimeException("event not found")
        }
    }
}
