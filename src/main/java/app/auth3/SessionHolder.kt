/*
 * Holds the SessionStorage that SessionCallback reads on each successful login.
 */
package app.auth3

import app.storage.SessionStorage

class SessionHolder(
    val storage: SessionStorage
)
