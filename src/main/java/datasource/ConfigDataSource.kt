package datasource

import android.content.Context
import app.auth.session.ContextualView
import app.base.LocalCache
import viewmodel.ConfigProvider

/**
 * The session stored on the device, for a provider that holds the application context.
 */
class ConfigDataSource(provider: ConfigProvider) {
    val cacheLocal: LocalCache = ContextualView(provider.delegate as Context, provider.kind)
}
