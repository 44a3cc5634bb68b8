package ie

/**
 * The photo slot an add request is for, as the request type of the edit screen's add sheet: 1 is
 * the main (profile) photo, any other the gallery of photos. The value travels with the picker's
 * intent and comes back with its result.
 */
object PhotoRequestTypes {
    const val MAIN = "MAIN"
    const val PHOTO = "PHOTO"

    @JvmStatic
    fun toValue(requestType: Int): String = if (requestType == 1) MAIN else PHOTO
}
