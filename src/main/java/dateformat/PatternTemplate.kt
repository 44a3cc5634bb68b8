package dateformat

/**
 * Date patterns by template number: 1 is a day with its month written out (dates older than
 * yesterday in the chat); any other number gives the server's full date-time pattern.
 */
object PatternTemplate {
    fun getPattern(template: Int): String = when (template) {
        1 -> "d MMMM yyyy"
        else -> "yyyy-MM-dd HH:mm:ss"
    }
}
