/*
 * Declares a single resume operation for objects that can be continued.
 */
package app.gift.controller

interface Resumable {
    fun resume()
}
