package extensions

import app.base.LocalCache

/**
 * Request fields that name two users: the signed-in one and another.
 */
object RequestParams {
    @JvmStatic
    fun addUserIds(cache: LocalCache, params: MutableMap<String, Any>, userKey: String, otherKey: String, otherId: String) {
        params[userKey] = cache.userId
        params[otherKey] = otherId
    }
}
