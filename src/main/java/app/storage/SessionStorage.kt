package app.storage

import app.auth3.AuthApi
import app.base.LocalCache
import app.device.DeviceInfoCollector
import app.session2.UserSessionStore
import auth.google.GoogleRegistration

/**
 * Builds the Google registration services over one session cache: the local store that records
 * the session, or the repository that registers on the server.
 */
class SessionStorage(private val cache: LocalCache, private val device: DeviceInfoCollector) {

    /** True gives the local store ([UserSessionStore]), false the server ([GoogleRegistration]). */
    fun createService(local: Boolean): AuthApi =
        if (local) UserSessionStore(cache) else GoogleRegistration(cache, device)
}
