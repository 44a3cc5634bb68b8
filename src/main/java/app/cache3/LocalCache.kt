/*
 * Contract for cache views: clear, refresh, and store a notification, a key or a count.
 */
package app.cache3

import com.belnevel.common.model.Notification

interface LocalCache {
    fun clear()


    fun saveNotification(value: Notification?)

    fun saveKey(key: String, callback: Callback<Boolean>)


    fun setCount(count: Int)
    fun refresh()
}
