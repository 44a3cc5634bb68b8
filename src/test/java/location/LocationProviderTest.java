/*
 * Feeds a simulated GPS fix to LocationProvider and saves it with LocationSaver, then checks the
 * coordinates stored on the server user. It then writes today's day of the month to the shared
 * preferences key, which stops a second read the same day unless retry control is set.
 */
package location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.LocationManager;

import com.belnevel.AppTest;
import com.belnevel.Recorder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.location.LocationSaver;
import cache.ContextCacheBase;
import kotlin.Unit;
import server.Db;

/** The device position goes to location/save, once a day unless the user asks again. */
public class LocationProviderTest extends AppTest {
    @Test
    public void thePositionIsSavedOnceADayUnlessForced() {
        Db.User me = loggedInUser("Ana");
        Application app = RuntimeEnvironment.getApplication();
        // Without fine location permission the provider would have no position to read.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        android.location.Location position = new android.location.Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(38.72);
        position.setLongitude(-9.14);
        // Stamped with the current time, so the fix is as fresh as it can be.
        position.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(position);

        Recorder saved = new Recorder();
        LocationProvider provider = new LocationProvider();
        // The Kotlin callback must return Unit.INSTANCE.
        provider.fetchLocation(app, location -> {
            new LocationSaver(new ContextCacheBase(app)).save(location, saved);
            return Unit.INSTANCE;
        });
        waitFor(() -> !saved.events.isEmpty());
        // The recorder's first event is true when the save succeeded.
        assertEquals(true, saved.events.get(0));
        assertEquals(38.72, me.latitude, 1e-9);
        assertEquals(-9.14, me.longitude, 1e-9);

        // HomeActivity.onStoreReady keeps the day of the saved position: no second read that day.
        int today = Integer.parseInt(new SimpleDateFormat("dd", Locale.getDefault()).format(new Date()));
        // Only the day of the month is kept, for example 7 on the seventh, in the same "dd" form
        // the test formats.
        app.getSharedPreferences("logged_in_users", 0).edit().putInt("logged_in_users_location_saved_today", today).commit();
        List<Object> read = new ArrayList<>();
        provider.fetchLocation(app, location -> { read.add(location); return Unit.INSTANCE; });
        // Checked right after the call: with today's day stored, the callback is never run.
        assertEquals(0, read.size());
        provider.setRetryControl(true);
        provider.fetchLocation(app, location -> { read.add(location); return Unit.INSTANCE; });
        // With retry control set, the read runs again and reaches the callback before
        // fetchLocation returns.
        assertEquals(1, read.size());
    }
}
