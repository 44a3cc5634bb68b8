package da

import app.auth.AuthService
import app.base.LocalCache
import app.device.DeviceInfoCollector
import app.register.RegisterRepository
import app.register.cache.RegisterCacheStore

/**
 * Builds the registration services over one session cache: the local store that records a
 * successful registration, or the repository that talks to the server.
 */
class AuthDependencies(private val cache: LocalCache, private val device: DeviceInfoCollector) {

    /** True gives the local store ([RegisterCacheStore]), false the server ([RegisterRepository]). */
    fun login(local: Boolean): AuthService =
        if (local) RegisterCacheStore(cache) else RegisterRepository(cache, device)
}
