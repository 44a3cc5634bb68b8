package presenter2

import app.cache3.CacheProvider
import app.notification.SettingsService

/** The settings requests of a cache provider: its local cache is always a SettingsService. */
internal fun CacheProvider.settingsService(): SettingsService = createLocalCache() as SettingsService
