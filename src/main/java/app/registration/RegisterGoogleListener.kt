/*
 * Callbacks a host implements to receive the outcome of the name, birthday and gender steps of
 * Google sign-up.
 */
package app.registration

// Interfaces
interface RegisterGoogleListener {
    fun onNameConfirmed(tokenId: String, userIdGoogle: String, userName: String, lastName: String?, email: String?, thumb: String?)
    fun onRegistrationDataReady(tokenId: String?, idGoogle: String?, userName: String?, lastName: String?, email: String?, thumb: String?, birthday: String?)
    fun onGenderConfirmed()
}
