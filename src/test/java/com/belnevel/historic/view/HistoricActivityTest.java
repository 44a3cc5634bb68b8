/*
 * Checks that the call history screen shows a call saved through HistoricRepository. The call is
 * stored for the logged-in user against a second user before the activity is built. The list is
 * then laid out by hand so that its first row's name and call text can be read.
 */
package com.belnevel.historic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cache.ContextCacheBase;
import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.Recorder;
import historic.HistoricRepository;
import server.Db;

/** The call history screen lists the user's calls from the server (historical). */
public class HistoricActivityTest extends AppTest {

    @Test
    public void historyListsTheCallsMade() {
        loggedInUser("Ana");
        Db.User bea = server.db.addUser("Bea", "bea@example.com", "secret1");
        Recorder saved = new Recorder();
        new HistoricRepository(new ContextCacheBase(RuntimeEnvironment.getApplication()))
                .updateHistoricCall(bea.id, 3, 1, 75, "h1", 1, saved);
        // The Recorder receives an event once the save has answered, so the call is on the server
        // before the screen loads its list.
        waitFor(() -> !saved.events.isEmpty());

        HistoricActivity activity = Robolectric.buildActivity(HistoricActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.historic_rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Measuring and laying the list out gives it a size, so it binds and attaches its first
        // row; without this, getChildAt(0) has no view to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView name = list.getChildAt(0).findViewById(R.id.item_historic_txt_name);
        // Only the start of the name is checked, so the row may show more text after it.
        assertTrue(name.getText().toString().startsWith("Bea"));
        TextView call = list.getChildAt(0).findViewById(R.id.item_historic_txt_call);
        assertEquals(activity.getString(R.string.call_made_with_time, activity.getString(R.string.min, 1)), call.getText().toString());
    }
}
