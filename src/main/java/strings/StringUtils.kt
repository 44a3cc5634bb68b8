package strings

/**
 * Text helpers for counters shown on screen.
 */
object StringUtils {
    /** "5" becomes "05"; two or more digits stay as they are. */
    @JvmStatic
    fun padTwoDigits(value: String): String = value.padStart(2, '0')
}
