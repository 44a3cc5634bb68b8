package presenter

import app.base.LocalCache
import app.login5.GoogleLoginCache
import app.login6.GoogleLoginRepository
import app.profile2.UserLoader
import profilecache.ProfileCacheSource
import app.profile3.ProfileRepository

/**
 * Every object built here shares this one session instance.
 */
class PresenterFactory(val session: LocalCache) {
    /** The variant names the screen that builds the factory; every variant shares the session. */
    constructor(session: LocalCache, variant: Int) : this(session)


    /**
     * Builds a [GoogleLoginCache] when [localAccount] is true, otherwise a [GoogleLoginRepository].
     *
     * @param localAccount Boolean that will define what implementation will be created
     * @return Instance of the proper model implementation
     */
    fun createRepository(localAccount: Boolean?): RegistrationService {
        // Null is treated like false, so only an explicit true gives GoogleLoginCache.
        return when (localAccount) {
            true -> GoogleLoginCache (session)
            else -> GoogleLoginRepository(session)
        }
    }

    /**
     * Builds a [ProfileCacheSource] on the session.
     * @return An implementation of [UserLoader]
     */
    fun createLocalUseCase(): UserLoader {
        return ProfileCacheSource(session)
    }

    /**
     * Builds a [ProfileRepository] on the session.
     * @return An implementation of [UserLoader]
     */
    fun createRemoteUseCase(): UserLoader {
        return ProfileRepository(session)
    }
}
