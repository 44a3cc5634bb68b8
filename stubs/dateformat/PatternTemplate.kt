// Stands in for the date-pattern templates of the chat UI library that utils.DateUtils copies
// (not served): maps a template number to a SimpleDateFormat pattern.
package dateformat

object PatternTemplate {
    /** 0 full date, 1 day and month (older chat dates), 2 time of day; others the full date. */
    fun getPattern(template: Int): String = when (template) {
        1 -> "d MMMM"
        2 -> "HH:mm"
        else -> "d MMMM yyyy"
    }
}
