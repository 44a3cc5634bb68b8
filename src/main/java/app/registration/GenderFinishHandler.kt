package app.registration

// Manejador de eventos de finalización de género
class GenderFinishHandler(private val activity: RegisterGoogleGenderFragment) : (Boolean, Boolean) -> Unit {
    /**
     * isMainEntry wins over canRecord. With both false the event is unknown and throws.
     */
    override fun invoke(isMainEntry: Boolean, canRecord: Boolean) {
        when {
            isMainEntry -> Unit // No acción
            canRecord -> activity.activity?.finish()
            else -> throw RuntimeException("event not found")
        }
    }
}
