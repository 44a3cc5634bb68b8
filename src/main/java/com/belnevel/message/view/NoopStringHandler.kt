/*
 * A shared callback that accepts a string and ignores it.
 */
package com.belnevel.message.view

object NoopStringHandler : (String) -> Unit {
    override fun invoke(value: String) {}
}
