/*
 * Maps a like event to the ILikeActivity: empty shows the empty state, un finishes it, and neither
 * throws.
 */
package app.interaction2

import com.belnevel.interaction.view.ILikeActivity

class LikeEventLambda(val activity: ILikeActivity) : (Boolean, Boolean) -> Unit {
    override fun invoke(empty: Boolean, un: Boolean) {
        if (empty) activity.showEmptyState()
        else if (un) activity.finish()
        else throw RuntimeException("event not found")
    }
}
