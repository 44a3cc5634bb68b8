/*
 * Stores each received index in the fragment's gender field, overwriting earlier values.
 */
package app.register2

class SetSecondIntAction(private val fragment: RegisterGenderFragment) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        fragment.gender = index
    }
}
