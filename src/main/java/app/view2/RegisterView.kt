/*
 * Declares what a registration screen must handle: nullable gender and age selections, an error
 * text, success, and a loading flag.
 */
package app.view2

interface RegisterView {

    fun onGenderSelected(genderSelected: Int?)

    fun onAgeSelected(ageSelected: Int?)

    fun showError(error: String)

    fun onSuccess()

    fun setLoading(loading: Boolean)
}
