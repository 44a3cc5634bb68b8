/*
 * Declares what a profile screen must handle: reset, showing a name, nullable gender and age
 * selections, and a loading flag.
 */
package app.view2

interface ProfileView {

    fun onReset()

    fun showName(name: String)

    fun onGenderSelected(genderSelected: Int?)

    fun onAgeSelected(ageSelected: Int?)

    fun setLoading(loading: Boolean)

}
