/*
 * Clears the name field's error whenever invoked and ignores the text value it receives.
 */
package app.register2

class ClearNameErrorFunction(private val fragment: RegisterNameFragment) : (String) -> Unit {

    override fun invoke(value: String) {
        fragment.binding?.nameEditInput?.apply {
            error = null
        }
    }
}
