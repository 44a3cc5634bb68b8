package app.user

import core.ResultCallback2
import historic.HistoricRepository

/**
 * Saves a call into the call history (historic/save) through the factory's session store; the
 * history list itself is read by HistoricRepository over the same store (dataSource.cacheLocal).
 */
class UserUpdateService(val dataSource: RepositoryFactory) {

    fun updateUser(
        currentUserId: String,
        status: Int,
        total: Int,
        timestamp: Int?,
        reason: String,
        platform: Int,
        callback: ResultCallback2<Boolean>
    ) {
        HistoricRepository(dataSource.cacheLocal)
            .updateHistoricCall(currentUserId, status, total, timestamp, reason, platform, callback)
    }
}
