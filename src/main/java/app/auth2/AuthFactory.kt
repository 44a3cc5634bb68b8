/*
 * Builds auth requesters and the story repository, all over the one LocalCache passed in.
 */
package app.auth2

import app.auth.session.LoginCacheStore
import app.base.LocalCache
import app.login2.LoginRepository
import app.story.StoryRepositoryContract
import app.story2.StoryRepository

// the variant does not change which repository is kept
class AuthFactory(val repository: LocalCache, @Suppress("UNUSED_PARAMETER") variant: Int) {

    /**
     * True gives a LoginCacheStore; false and null both fall through to LoginRepository.
     */
    fun createRequester(loggedIn: Boolean?): AuthRequester {
        return when (loggedIn) {
            true -> LoginCacheStore(repository)
            else -> LoginRepository(repository)
        }
    }

    fun createNavigator(): StoryRepositoryContract {
        return StoryRepository(repository)
    }
}
