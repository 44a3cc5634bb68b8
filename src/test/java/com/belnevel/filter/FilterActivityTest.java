/*
 * Drives FilterActivity under Robolectric against the test server's database, waiting for its
 * asynchronous load before checking the screen. The first test seeds a user's preference, checks
 * that the gender group, age text and slider show it, then changes both controls and applies,
 * expecting the stored preference updated and a RESULT_OK intent flagged as modified. The second
 * test feeds the presenter a refused range and expects a toast, an open activity and an untouched
 * preference.
 */
package com.belnevel.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.filter.view.FilterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.CardsRoutes;
import server.Db;

/** The search filter shows the saved preference, and apply saves the new one and reports the change. */
public class FilterActivityTest extends AppTest {
    /** Loads AppTest (its server and URL) before Robolectric creates the first application. */
    @BeforeClass
    public static void startServer() {
    }

    @Test
    public void showsTheSavedFilterAndSavesTheNewOne() {
        Db.User me = loggedInUser("Ana");
        CardsRoutes.Preference saved = CardsRoutes.of(server.db).preference(me);
        // The preference is edited before the activity is built, since the activity loads it while
        // starting.
        saved.genre = 4;
        saved.ageOf = 25;
        saved.ageUpTo = 40;
        ActivityController<FilterActivity> controller = Robolectric.buildActivity(FilterActivity.class).setup();
        FilterActivity activity = controller.get();
        // Loading is asynchronous, so the slider's lower thumb reaching 25 marks that the saved
        // values have arrived.
        waitFor(() -> activity.binding.ageSlider.getValues().get(0) == 25f);
        assertEquals(R.id.filter_gender_radiobutton_men, activity.binding.genderGroup.getCheckedRadioButtonId());
        assertEquals("25 to 40 years", activity.binding.ageText.getText().toString());
        // Apply stays disabled until a control differs from what was loaded.
        assertFalse(activity.binding.applyButton.isEnabled());

        activity.binding.genderGroup.check(R.id.filter_gender_radiobutton_women);
        activity.binding.ageSlider.setValues(Arrays.asList(30f, 50f));
        assertTrue(activity.binding.applyButton.isEnabled());
        activity.binding.applyButton.performClick();

        waitFor(activity::isFinishing);
        // The same Preference object fetched before launch is checked, so the save must change the
        // stored object.
        assertEquals(2, saved.genre);
        assertEquals(30, saved.ageOf);
        assertEquals(50, saved.ageUpTo);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(result.getBooleanExtra("key_filter_is_modify", false));
    }

    @Test
    public void aRefusedRangeIsShownAndNothingIsSaved() {
        Db.User me = loggedInUser("Bea");
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        // The refresh spinner stopping marks the end of the initial load.
        waitFor(() -> !activity.binding.progressSrl.isRefreshing());
        activity.getPresenter().onTimeFadeChanged(60);
        activity.getPresenter().onValuationStatusChanged(20);
        // 60 and 20 are expected to be refused, so nothing is saved.
        activity.getPresenter().onCoinsUpdated();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The age range is not valid", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(activity.binding.applyButton.isEnabled());
        // 18 is the fresh user's stored lower age, showing the refused values were not written.
        assertEquals(18, CardsRoutes.of(server.db).preference(me).ageOf);
    }
}
