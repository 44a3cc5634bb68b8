/*
 * Stores each received int in the fragment's pendingGender, replacing the earlier value.
 */
package app.register2

class SetFirstIntAction(private val fragment: RegisterGenderFragment) : Function1<Int, Unit> {
    override fun invoke(gender: Int) {
        fragment.pendingGender = gender
    }
}
