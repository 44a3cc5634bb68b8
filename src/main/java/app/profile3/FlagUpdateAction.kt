/*
 * Invoked with true, it saves birthdayKey through ProfileRepository.saveBirthday with the held
 * callback. Invoked with false, it skips the repository and calls onError2 with the message, then
 * onComplete.
 */
package app.profile3

import app.base.ResultCallback2

internal class FlagUpdateAction(
    private val ownerScope: ProfileRepository,
    private val birthdayKey: String,
    private val onSaveBirthdayCallback: ResultCallback2<Boolean>,
    private val message: String
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            ownerScope.saveBirthday(birthdayKey, onSaveBirthdayCallback)
        } else {
            onSaveBirthdayCallback.onError2(message)
            onSaveBirthdayCallback.onComplete()
        }
    }
}
