package app.ads2

import android.content.Context
import cache.ContextCacheBase
import com.belnevel.common.model.User

/**
 * Only the context reaches the base class; kind is not kept here.
 */
class SessionPrefs(context: Context, kind: Int) : ContextCacheBase(context) {
    /** The logged-in user, whose level decides which ads are shown. */
    fun currentUser(): User? = getUser()
}
