/*
 * A (Boolean) -> Unit that does nothing with its argument.
 */
package app.call2

internal object NoOpBooleanHandler : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
