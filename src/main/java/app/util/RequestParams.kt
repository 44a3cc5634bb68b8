package app.util

import app.base.LocalCache

/**
 * Fills request maps with the logged-in user's id beside the request's own values.
 */
object RequestParams {
    /** Puts the cached user's id under userKey and value under key. */
    @JvmStatic
    fun putUserParam(cache: LocalCache, request: MutableMap<String, Any?>, userKey: String, key: String, value: Any?) {
        request[userKey] = cache.userId
        request[key] = value
    }
}
