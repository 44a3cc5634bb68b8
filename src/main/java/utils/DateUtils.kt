package utils

import dateformat.PatternTemplate
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateUtils {

    interface DateFormatter {
        fun format(date: Date?): String?
    }

    companion object {
        /**
         * Formats a duration given in seconds as mm:ss, or as HH:mm:ss when it has hours
         *
         * @return formatted string
         */
        fun formatDuration(milliseconds: Long): String {
            // The argument is treated as seconds: 3725 gives 01:02:05 and 125 gives 02:05. Hours
            // wrap at 24, so 90000 gives 01:00:00.
            val seconds = milliseconds % 60
            val minutes = milliseconds / 60 % 60
            val hours = milliseconds / 3600 % 24
            return if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
        }

        /**
         * Format Date with a pattern
         */
        fun formatDate(date: Date?, pattern: String): String {
            // A null date gives an empty string instead of throwing.
            return if (date == null) {
                ""
            } else SimpleDateFormat(pattern, Locale.getDefault()).format(date)
        }

        /**
         * Format Date with a [PatternTemplate] instead.
         */
        fun formatTemplate(date: Date?, template: Int): String {
            return formatDate(date, PatternTemplate.getPattern(template))
        }


        /**
         * Formats a "yyyy-MM-dd HH:mm:ss" date string: today's dates as HH:mm, dates before
         * yesterday as dd/MM/yy, and yesterday's dates as the given [format] unchanged
         */
        fun formatSmartDate(
            lastWorkday: String,
            format: String?
        ): String? {
            var formatType: String? = format
            return try {
                // Get the current date and time
                val today = Calendar.getInstance().time
                // Today and yesterday use the default time zone and locale.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val todayDate = dateFormat.format(today)
                val yesterdayCalendar = Calendar.getInstance()
                yesterdayCalendar.time = today
                // Subtract a day to get yesterday's date
                yesterdayCalendar.add(Calendar.DATE, -1)
                val yesterdayDate = dateFormat.format(yesterdayCalendar.time)
                val lastWorkDayFormat =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                // The result is unused. Parsing only checks the full format, and a mismatch throws
                // ParseException, so the method returns null.
                val lastCheckInLogDate = lastWorkDayFormat.parse(lastWorkday)
                val hmFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                // The date part before the first space is compared as text, so it must match
                // yyyy-MM-dd exactly.
                if (todayDate == lastWorkday.split(" ").toTypedArray()[0]) {
                    val date = hmFormat.parse(
                        lastWorkday.split(" ")
                            .toTypedArray()[1]
                    )
                    formatType = hmFormat.format(date)
                } else if (yesterdayDate != lastWorkday.split(" ")
                        .toTypedArray()[0]
                ) {
                    val dateStringFormat =
                        SimpleDateFormat("yy-MM-dd", Locale.getDefault())
                    // With yy, a four-digit year is read literally and text after the day is
                    // ignored: 2023-05-04 10:00:00 becomes 04/05/23.
                    val finalDateString = dateStringFormat.parse(lastWorkday)
                    formatType =
                        SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(
                            finalDateString!!
                        )
                }
                // Yesterday's dates skip both branches and return format unchanged, which may be
                // null.
                formatType
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Checks whether two dates fall on the same day
         */
        fun isSameDay(date1: Date?, date2: Date?): Boolean {
            // A null date throws IllegalArgumentException instead of returning false.
            require(!(date1 == null || date2 == null)) { "Dates must not be null" }
            val cal1 = Calendar.getInstance()
            cal1.time = date1
            val cal2 = Calendar.getInstance()
            cal2.time = date2
            // ERA is compared too, so the same year number in BC and AD does not match.
            return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(
                Calendar.YEAR
            )
                    && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR))
        }

        /**
         * parse a date string in this format "yyyy-MM-dd HH:mm:ss"
         * @return Date instance
         * @throws ParseException
         */
        @Throws(ParseException::class)
        fun parseDateTime(date: String?): Date {
            // Fields are read in the default time zone and locale. Text after the seconds is
            // ignored, and a mismatch throws ParseException.
            val input = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            return input.parse(date)!!
        }
    }

}
