/*
 * Drives the registration screens under Robolectric against the test database. The e-mail flow
 * first hits a name that is already taken, then goes through the name, age and gender steps to
 * SplashActivity, and the new user's stored age is checked. In the Google flow, MainActivity gets
 * a sign-in result that is injected through receiveResult. An account whose Google id is linked
 * goes straight to SplashActivity. An unknown id starts RegisterGoogleActivity, whose steps store
 * the user under that id. The helpers next, waitForView and started press a step's button, wait
 * for its layout and read which activity was launched.
 */
package com.belnevel.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.main.view.MainActivity;
import com.belnevel.register.email.view.RegisterActivity;
import com.belnevel.register.google.view.RegisterGoogleActivity;
import com.belnevel.splash.view.SplashActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import server.Db;

/** Register with e-mail, log in with Google, and register after a first Google log-in. */
public class RegisterTest extends AppTest {

    /** Presses the step's next button (a LoadingButton: the inner button takes the click). */
    private static void next(Activity activity, int id) {
        ((ViewGroup) activity.findViewById(id)).getChildAt(0).performClick();
    }

    /**
     * The next step's views appear only after the previous press has been handled, so the test
     * polls for the id before it uses it.
     */
    private static void waitForView(Activity activity, int id) {
        waitFor(() -> activity.findViewById(id) != null);
    }

    /**
     * The test first waits until something has been started. getNextStartedActivity then consumes
     * that intent, so a later call sees only newer starts.
     */
    private static String started(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void registerWithEmailStepByStep() {
        // The existing user named "Taken" makes the first name attempt fail.
        server.db.addUser("Taken", "taken@example.com", "secret1");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        waitForView(register, R.id.register_edit_name);
        EditText name = register.findViewById(R.id.register_edit_name);
        name.setText("Taken");
        next(register, R.id.register_btn_next);
        // The error is shown on the TextInputLayout that wraps the field, and the flow stays on
        // the name step.
        waitFor(() -> ((com.google.android.material.textfield.TextInputLayout)
                register.findViewById(R.id.register_edit_name_input)).getError() != null);

        // The same field is reused after the error; only an unused name moves the flow on.
        name.setText("Carla");
        next(register, R.id.register_btn_next);
        waitForView(register, R.id.register_age_datepicker);
        ((EditText) register.findViewById(R.id.register_age_datepicker)).setText("25");
        next(register, R.id.register_btn_next);
        waitForView(register, R.id.register_gender_radiogroup);
        ((RadioButton) register.findViewById(R.id.register_gender_radiobutton_women)).setChecked(true);
        ((RadioButton) register.findViewById(R.id.register_gender_radiobutton_men_search)).setChecked(true);
        next(register, R.id.register_btn_next);

        // Finishing the last step starts SplashActivity, and only then is Carla looked up in the
        // database.
        assertEquals(SplashActivity.class.getName(), started(register));
        Db.User carla = server.db.findByName("Carla");
        assertNotNull(carla);
        assertEquals(25, carla.age);
    }

    /**
     * The Google id is also used to build the token and the e-mail, so each id gives a different
     * account. The null argument leaves the account without a photo, which the last assertion
     * relies on.
     */
    private static Intent signInResult(String googleId) {
        GoogleSignInAccount account = GoogleSignInAccount.zaa(googleId, "token-" + googleId, googleId + "@gmail.com",
                "Dana Silva", "Dana", "Silva", null, Long.MAX_VALUE / 1000, googleId, Collections.emptySet());
        // The account goes under the "googleSignInAccount" extra, which is where the sign-in
        // result is expected.
        return new Intent().putExtra("googleSignInAccount", account);
    }

    /** Presses the Google button; the sign-in screen it starts hands the account back (request 88). */
    private static void signIn(MainActivity main, Intent account) {
        main.findViewById(R.id.main_btn_google).performClick();
        // The intent that the button started is answered with RESULT_OK and the account, as if the
        // sign-in screen had returned.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, account);
    }

    @Test
    public void aRegisteredGoogleAccountLogsInAndANewOneRegisters() {
        // Ana has no password. Setting googleId to "g-ana" is what makes the first sign-in match
        // her.
        Db.User ana = server.db.addUser("Ana", "ana@gmail.com", null);
        ana.googleId = "g-ana";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        signIn(main, signInResult("g-ana"));
        // For a linked account, MainActivity starts SplashActivity with no registration step.
        assertEquals(SplashActivity.class.getName(), started(main));

        signIn(main, signInResult("g-dana"));
        // An unknown id starts RegisterGoogleActivity instead. That intent is then reused to build
        // the activity, so the screen gets exactly what MainActivity sent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent toRegister = shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterGoogleActivity.class.getName(), toRegister.getComponent().getClassName());

        RegisterGoogleActivity register = Robolectric.buildActivity(RegisterGoogleActivity.class, toRegister).setup().get();
        waitForView(register, R.id.register_google_edit_name);
        // The name step is pre-filled with "Dana" from the account, so next is pressed without
        // typing.
        assertEquals("Dana", ((EditText) register.findViewById(R.id.register_google_edit_name)).getText().toString());
        next(register, R.id.register_google_btn_next);
        waitForView(register, R.id.register_google_age_datepicker);
        ((EditText) register.findViewById(R.id.register_google_age_datepicker)).setText("30");
        next(register, R.id.register_google_btn_next);
        waitForView(register, R.id.register_google_gender_radiogroup);
        ((RadioButton) register.findViewById(R.id.register_google_gender_radiobutton_men)).setChecked(true);
        ((RadioButton) register.findViewById(R.id.register_google_gender_radiobutton_women_search)).setChecked(true);
        next(register, R.id.register_google_btn_next);

        assertEquals(SplashActivity.class.getName(), started(register));
        // The new user is looked up by the Google id from the sign-in result.
        assertEquals("Dana", server.db.findByGoogleId("g-dana").name);
        assertNull("an account with no photo registers with none", server.db.findByGoogleId("g-dana").thumb);
    }
}
