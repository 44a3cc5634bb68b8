package g7

import app.store2.ApiProvider

/**
 * Hands out the repository that asks the API server.
 */
interface ApiHolder {
    fun provide(): ApiProvider
}
