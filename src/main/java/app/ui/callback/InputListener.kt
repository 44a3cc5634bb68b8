/*
 * Declares a Boolean text check and a no-argument notification for clearing input.
 */
package app.ui.callback

interface InputListener {

    fun onTextValidate(text: CharSequence): Boolean

    fun onInputCleared()
}
