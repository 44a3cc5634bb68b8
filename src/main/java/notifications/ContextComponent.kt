package notifications

import android.content.Context
import cache.ContextCacheBase
import com.belnevel.common.model.Notification

class ContextComponent(context: Context, mode: Int) : ContextCacheBase(context) {
    /** The user's notification settings (messages, likes, visits, calls, sound), as last saved. */
    val notification: Notification? get() = loadNotification()
}
