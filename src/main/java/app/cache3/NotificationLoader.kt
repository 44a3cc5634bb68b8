/*
 * Fetches the current notification through the settings service and, on success, stores it in the
 * CacheManager view before handing it to the caller. loadNotification builds both views fresh on
 * each call. NotificationCallback links them, so the remote cache is written before the caller
 * sees the value.
 */
package app.cache3

import app.notification.SettingsService
import com.belnevel.common.model.Notification
import core.ResultCallback

class NotificationLoader(val cacheProvider: CacheProvider) {
    val TAG: String = NotificationLoader::class.java.simpleName

    // Load Notification
    fun loadNotification(callback: ResultCallback<Notification?>) {
        // Get Manager
        val localCache: LocalCache = cacheProvider.createLocalCache()
        // The cast succeeds because createLocalCache always builds a SettingsService;
        // fetchNotification is not part of LocalCache, so the concrete type is needed.
        val cache: LocalCache = cacheProvider.createRemoteCache()
        (localCache as SettingsService).fetchNotification(NotificationCallback(cache, callback))
    }

    // Notification Callback Class
    class NotificationCallback(
        private val cache: LocalCache,
        private val callback: ResultCallback<Notification?>
    ) :
        ResultCallback<Notification?> {
        override fun onSuccess(value: Notification?) {
            // A null notification is saved too; failure and cancel skip the save, and progress is
            // dropped.
            cache.saveNotification(value)
            callback.onSuccess(value)
        }

        override fun onFailure(message: String) {
            callback.onFailure(message)
        }

        override fun onProgress(progress: Int) {
        }

        override fun onCanceled() {
            callback.onCanceled()
        }
    }
}
