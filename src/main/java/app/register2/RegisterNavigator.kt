/*
 * Contract the registration host implements for going back, opening screens and showing errors.
 */
package app.register2

interface RegisterNavigator {
    fun goBack()
    fun openScreen(screenId: String)
    fun showError(title: String, message: String)
}
