/*
 * Holds one LocalCache instance, imported here under the name RequestFactory.
 */
package app.video3

import app.base.LocalCache as RequestFactory

class ServiceHolder(
    val service: RequestFactory
)
