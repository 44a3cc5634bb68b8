/*
 * A no-argument command; the type parameter T appears in no member.
 */
package app.util

interface Action<T> {
    operator fun invoke()
}
