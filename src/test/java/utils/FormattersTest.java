/*
 * Checks DateUtils on timestamps built relative to today, and checks that LocationFormatter writes
 * a comma-joined place name into a TextView.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The date and location texts that lists of messages, visits and users show. */
@RunWith(RobolectricTestRunner.class)
public class FormattersTest {

    /**
     * Builds today's date minus the given days as "yyyy-MM-dd" and appends the time. daysAgo(1,
     * "23:59:59") gives yesterday's date at 23:59:59.
     */
    private static String daysAgo(int days, String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime()) + " " + time;
    }

    @Test
    public void smartDateShowsTimeTodayWordYesterdayAndDateBefore() {
        // Today shows hours and minutes only, so "09:05:30" becomes "09:05".
        assertEquals("09:05", DateUtils.Companion.formatSmartDate(daysAgo(0, "09:05:30"), "Yesterday"));
        // Any time yesterday, even its last second, shows the word passed in.
        assertEquals("Yesterday", DateUtils.Companion.formatSmartDate(daysAgo(1, "23:59:59"), "Yesterday"));
        // Older dates show day/month/two-digit year: 2023-05-04 gives 04/05/23.
        assertEquals("04/05/23", DateUtils.Companion.formatSmartDate("2023-05-04 10:00:00", "Yesterday"));
        // Text that does not parse as a date gives null.
        assertNull(DateUtils.Companion.formatSmartDate("not a date", "Yesterday"));
        // 3725 seconds is 1 h 2 min 5 s, so "01:02:05". 125 seconds, under an hour, gives "02:05"
        // with no hours field.
        assertEquals("01:02:05", DateUtils.Companion.formatDuration(3725));
        assertEquals("02:05", DateUtils.Companion.formatDuration(125));
    }

    @Test
    public void locationShowsTheFullestCombination() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        LocationFormatter.Companion.setLocationText(text, "Lyon", "Rhone", "France");
        assertEquals("Lyon, Rhone, France", text.getText().toString());
        // A null part is left out together with its comma.
        LocationFormatter.Companion.setLocationText(text, "Lyon", null, "France");
        assertEquals("Lyon, France", text.getText().toString());
        LocationFormatter.Companion.setLocationText(text, null, null, "France");
        assertEquals("France", text.getText().toString());
    }
}
