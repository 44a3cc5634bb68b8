package com.belnevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.fragments.LikesMyFragment;
import com.belnevel.fragments.VisitsFragment;
import com.belnevel.chat.chat.messages.MessageInput;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.library.match.SwipeFlingAdapterView;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Users;
import com.belnevel.model.Visits;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Executor;

import server.CardsRoutes;
import server.Db;
import server.ProfileRoutes;
import server.SettingsRoutes;
import server.V2SocialRoutes;

/**
 * The old screens: each starts from an intent, as a host would start it, and shows its
 * screen; log-in, the session check and the contact form go through the v2 paths of the server
 * stand-in.
 */
public class OldScreensTest extends AppTest {

    static {
        System.setProperty("belnevel.api.v2.url", server.url.replace("/api/v3/", "/api/v2/"));
    }

    /**
     * Keeps the SDK's own executor between facebookSdkOffline and facebookSdkBack, so the no-op
     * executor does not carry into other test classes.
     */
    private Executor facebookExecutor;

    @Before
    public void facebookSdkOffline() {
        // The served Facebook SDK needs initializing (a host's job); its background work stays off.
        facebookExecutor = FacebookSdk.getExecutor();
        // An executor that drops every task keeps the SDK's background work from running; it is
        // set before sdkInitialize so that initialization already uses it.
        FacebookSdk.setExecutor(command -> { });
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void facebookSdkBack() {
        FacebookSdk.setExecutor(facebookExecutor);
    }

    /**
     * setClass replaces any component in the given intent, so an intent taken from
     * getNextStartedActivity can be reused with its extras; setup takes the activity through
     * create, start, resume and visible.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Labels the check with the class's simple name, so a failure names the screen that did not
     * show its view.
     */
    private static void shows(Class<? extends Activity> screen, int viewId) {
        Activity activity = start(screen, new Intent());
        assertOnScreen(screen.getSimpleName(), activity.findViewById(viewId));
    }

    /**
     * Adds the user with a lower-cased e-mail and password secret1, then stores its id, parsed as
     * a long, and a fresh token in the preferences the screens read.
     */
    private static Db.User signedIn(String name) {
        Db.User user = server.db.addUser(name, name.toLowerCase() + "@example.com", "secret1");
        SharedPreferencesCustom.setPreferenceUserId(RuntimeEnvironment.getApplication(), Long.parseLong(user.id));
        SharedPreferencesCustom.setPreferenceApiToken(RuntimeEnvironment.getApplication(), server.db.newToken(user));
        return user;
    }

    @Test
    public void blocksShows() {
        signedIn("Ana");
        // The empty-state view exists at once but is shown only after the list answer, hence the
        // wait before assertOnScreen.
        android.view.View empty = start(BlocksActivity.class, new Intent()).findViewById(R.id.blocks_relativelayoutempty);
        waitFor(() -> empty.isShown());
        assertOnScreen("the empty blocked list's text", empty);
    }

    @Test
    public void complaintShows() {
        shows(ComplaintActivity.class, R.id.complaint_edittext);
    }

    @Test
    public void contactShows() {
        shows(ContactActivity.class, R.id.contact_email);
    }

    @Test
    public void createShows() {
        // Sets the app's installer to the Play store package before CreateActivity starts; the
        // e-mail sign-up test does the same.
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(RuntimeEnvironment.getApplication().getPackageName(), "com.android.vending");
        shows(CreateActivity.class, R.id.edit_cadastro_nome);
    }

    @Test
    public void createFacebookShows() {
        shows(CreateFacebookActivity.class, R.id.edit_age);
    }

    @Test
    public void createGoogleShows() {
        shows(CreateGoogleActivity.class, R.id.edit_age);
    }

    @Test
    public void creditFreeShows() {
        shows(CreditFreeActivity.class, R.id.credit_free_select_invite);
    }

    @Test
    public void creditSaldoShows() {
        shows(CreditSaldoActivity.class, R.id.cr_saldo_title);
    }

    @Test
    public void facebookImagesShows() {
        shows(FacebookImagesActivity.class, R.id.recyclerView);
    }

    @Test
    public void galleryShows() {
        shows(GalleryActivity.class, R.id.rl_fragment_container_gallery);
    }

    @Test
    public void inviteShows() {
        shows(InviteActivity.class, R.id.in_button_messanger);
    }

    @Test
    public void itsMatchShows() {
        com.belnevel.model.Contacts bia = new com.belnevel.model.Contacts();
        bia.setUserName("bia");
        assertOnScreen("ItsMatchActivity", start(ItsMatchActivity.class, new Intent().putExtra("mContact", bia)).findViewById(R.id.modal_match_title));
    }

    @Test
    public void closingAMatchWithAnotherQueuedKeepsTheScreenMarkedOpen() {
        com.belnevel.model.Contacts bia = new com.belnevel.model.Contacts();
        bia.setUserName("bia");
        com.belnevel.model.Contacts cleo = new com.belnevel.model.Contacts();
        cleo.setUserName("cleo");
        // Puts a second contact in MatchFragment's static list before the first screen closes;
        // closing it then starts another ItsMatchActivity, taken from getNextStartedActivity.
        com.belnevel.fragments.MatchFragment.mItsMatchContact = new java.util.ArrayList<>(Collections.singletonList(cleo));
        org.robolectric.android.controller.ActivityController<ItsMatchActivity> first = Robolectric.buildActivity(ItsMatchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ItsMatchActivity.class).putExtra("mContact", bia)).setup();
        first.get().findViewById(R.id.modal_match_button_close).performClick();
        // Pause, start of the next screen, then stop and destroy of the first follow the order in
        // which one activity replaces another; the flag must still be true after the first is
        // destroyed.
        first.pause();
        start(ItsMatchActivity.class, shadowOf(first.get()).getNextStartedActivity());
        first.stop().destroy();
        assertTrue(ItsMatchActivity.isOpenItsMatchActivity);
    }

    @Test
    public void likesPhotosShows() {
        shows(LikesPhotosActivity.class, R.id.rv_likes_photos);
    }

    @Test
    public void loginShows() {
        shows(LoginActivity.class, R.id.edit_login_email);
    }

    @Test
    public void mainShows() {
        shows(MainActivity.class, R.id.main_buttonlogin);
    }

    @Test
    public void mainMenuOpensTheTermsOfUse() {
        MainActivity main = start(MainActivity.class, new Intent());
        assertEquals("Terms of use", ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.tb_main)).getMenu().findItem(R.id.item_termos).getTitle().toString());
        shadowOf(main).clickMenuItem(R.id.item_termos);
        Intent opened;
        // The click can start more than one intent, so intents without data are skipped until the
        // one carrying the terms address is found, or none is left and opened is null.
        do opened = shadowOf(main).getNextStartedActivity(); while (opened != null && opened.getData() == null);
        assertEquals("http://www.datingapp.example/terms", opened.getDataString());
    }

    @Test
    public void matchShows() {
        shows(MatchActivity.class, R.id.frame);
    }

    @Test
    public void messageShows() {
        shows(MessageActivity.class, R.id.rv_message_inbox);
    }

    @Test
    public void myProfileShows() {
        shows(MyProfileActivity.class, R.id.pf_txtName);
    }

    @Test
    public void myProfileEditShows() {
        shows(MyProfileEditActivity.class, R.id.tb_my_profile_edit);
    }

    @Test
    public void photosShows() {
        shows(PhotosActivity.class, R.id.pt_image_upload);
    }

    @Test
    public void pickerGalleryShows() {
        shows(PickerGalleryActivity.class, R.id.rv_list_picker_gallery);
    }

    @Test
    public void plansCreditShows() {
        shows(PlansCreditActivity.class, R.id.rv_plans);
    }

    @Test
    public void profilePhotoshowShows() {
        shows(ProfilePhotoshowActivity.class, R.id.pf_photo);
    }

    @Test
    public void searchShows() {
        shows(SearchActivity.class, R.id.search_genre);
    }

    @Test
    public void settingsShows() {
        shows(SettingsActivity.class, R.id.rv_settings);
    }

    @Test
    public void settingsDeleteAccountShows() {
        shows(SettingsDeleteAccountActivity.class, R.id.settings_delete_account_edittext);
    }

    @Test
    public void settingsEmailShows() {
        shows(SettingsEmailActivity.class, R.id.settings_email_edit);
    }

    @Test
    public void settingsNotificationShows() {
        shows(SettingsNotificationActivity.class, R.id.sw_notification_messages);
    }

    @Test
    public void solicitationShows() {
        shows(SolicitationActivity.class, R.id.frame);
    }

    @Test
    public void usersShows() {
        shows(UsersActivity.class, R.id.rv_list);
    }

    @Test
    public void usersProfileShows() {
        shows(UsersProfileActivity.class, R.id.pf_image);
    }

    @Test
    public void plansShows() {
        assertFalse(start(PlansActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void messagereadShows() {
        // The sender and receiver ids go in as longs, and the contact and message ids as strings.
        Intent intent = new Intent().putExtra("messagePara", 2L).putExtra("messageDe", 1L)
                .putExtra("userName", "ana").putExtra("messageId", "b1").putExtra("contactId", "c1");
        assertOnScreen("MessagereadActivity", start(MessagereadActivity.class, intent).findViewById(R.id.messagesList));
    }

    @Test
    public void aPasteInTheOldChatMarksTheNextMessageAsPasted() {
        MessagereadActivity chat = start(MessagereadActivity.class, new Intent().putExtra("messagePara", 2L).putExtra("messageDe", 1L));
        EditText field = ((MessageInput) chat.findViewById(R.id.input)).getInputEditText();
        // android.R.id.paste acts as a paste from the field's context menu; the activity's private
        // counter is then read by reflection.
        field.onTextContextMenuItem(android.R.id.paste);
        assertEquals(1, (int) ReflectionHelpers.<Integer>getField(chat, "mPasteMessageCount"));
    }

    @Test
    public void rewardedShows() {
        Intent intent = new Intent().putExtra("type", "visits").putExtra("visits", new Visits());
        assertOnScreen("RewardedActivity", start(RewardedActivity.class, intent).findViewById(R.id.rewarded_title));
    }

    @Test
    public void likesAndVisitsTabsHostTheirLists() {
        FragmentActivity likes = start(LikesActivity.class, new Intent());
        // The fragment must sit in the container, and its list must be shown, for each screen.
        assertTrue(likes.getSupportFragmentManager().findFragmentById(R.id.fragment_likes_container) instanceof LikesMyFragment);
        assertOnScreen("likes list", likes.findViewById(R.id.rv_likes));
        FragmentActivity visits = start(VisitsActivity.class, new Intent());
        assertTrue(visits.getSupportFragmentManager().findFragmentById(R.id.fragment_visits_container) instanceof VisitsFragment);
        assertOnScreen("visits list", visits.findViewById(R.id.rv_visits));
    }

    @Test
    public void likesListAsksForTheLikesWhenShown() {
        signedIn("Ana");
        start(LikesActivity.class, new Intent());
        waitFor(() -> server.db.paths.contains("/likes/list/i"));
    }

    @Test
    public void welcomeFacebookButtonStartsTheFacebookLogInAndTakesItsResult() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.btn_login_facebook).performClick();
        // getNextStartedActivityForResult gives the very intent the log-in was started with, so it
        // can be handed back to receiveResult.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        // The button stays disabled while the log-in is in flight and is enabled again once the
        // cancelled result arrives, which also shows the canceled toast.
        assertFalse(main.findViewById(R.id.btn_login_facebook).isEnabled());

        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertEquals(main.getString(R.string.canceled), ShadowToast.getTextOfLatestToast());
        assertTrue(main.findViewById(R.id.btn_login_facebook).isEnabled());
    }

    @Test
    public void myProfileEditOpensEachModeAndChecksTheName() {
        Intent intent = new Intent().putExtra("myProfileEdit_Name", "Ana").putExtra("myProfileEdit_Age", 30)
                .putExtra("myProfileEdit_EstadoCivil", 1).putExtra("myProfileEdit_Interessado", 1)
                .putExtra("myProfileEdit_religiao", 1).putExtra("myProfileEdit_Altura", 170).putExtra("myProfileEdit_Escolaridade", 1);
        // blocks[mode - 1] is the section expected for modes 1 to 5; the same intent is reused
        // with only myProfileEdit changed, so each start sees every profile extra.
        int[] blocks = {R.id.ed_my_profile_bloco_sobre_mim, R.id.ed_my_profile_bloco_detalhes_sobre_mim,
                R.id.ed_my_profile_bloco_age, R.id.ed_my_profile_bloco_location, R.id.ed_my_profile_bloco_name};
        Activity edit = null;
        for (int mode = 1; mode <= 5; mode++) {
            edit = start(MyProfileEditActivity.class, intent.putExtra("myProfileEdit", mode));
            assertTrue("mode " + mode, edit.findViewById(blocks[mode - 1]).isShown());
        }
        // After the loop edit is the mode 5 screen, the one with the name section.
        EditText name = edit.findViewById(R.id.ed_my_profile_name);
        assertOnScreen("name field", name);
        assertEquals("Ana", name.getText().toString());
        // A two-letter name is rejected on save with the error set on the field itself.
        name.setText("Al");
        shadowOf(edit).clickMenuItem(R.id.item_edit_my_profile);
        assertEquals(edit.getString(R.string.edit_profile_input_title_name_message_error), name.getError().toString());
    }

    @Test
    public void hubAsksForARatingAndThanksForIt() {
        signedIn("Ana");
        // The preference is set to 6 before the hub starts; the hub's latest dialog is then the
        // rating dialog, and after a rating of 4 the value is expected to be 8.
        SharedPreferencesCustom.setPreferenceAvaliePlayStore(RuntimeEnvironment.getApplication(), 6);
        MatchActivity hub = start(MatchActivity.class, new Intent());
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.modal_av_ratingbar)).setRating(4);
        rating.findViewById(R.id.modal_av_button).performClick();

        assertEquals(hub.getString(R.string.thank_you) + " :)", ShadowToast.getTextOfLatestToast());
        assertEquals(8, SharedPreferencesCustom.getPreferenceAvaliePlayStore(hub));
        assertFalse(rating.isShowing());
    }

    @Test
    public void splashWithoutSessionOpensWelcome() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // Peeking leaves the intent in place, so the following getNextStartedActivity takes the
        // same one.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginWithEmailStoresTheSessionAndOpensTheHub() {
        Db.User user = server.db.addUser("Ana", "ana@example.com", "secret1");
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.edit_login_email)).setText("ana@example.com");
        ((EditText) login.findViewById(R.id.edit_login_senha)).setText("secret1");
        login.findViewById(R.id.btn_logar).performClick();

        // The hub opens only after the server answered; then the token stored in the preferences
        // must map to this user, and the stored id must be the user's id.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MatchActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        String token = SharedPreferencesCustom.getPreferenceApiToken(login);
        assertEquals(user, server.db.userForToken(token));
        assertEquals(Long.parseLong(user.id), SharedPreferencesCustom.getPreferenceUserId(login));
    }

    @Test
    public void loginWithAWrongPasswordStaysWithTheServerMessage() {
        server.db.addUser("Ana", "ana@example.com", "secret1");
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.edit_login_email)).setText("ana@example.com");
        ((EditText) login.findViewById(R.id.edit_login_senha)).setText("wrong");
        login.findViewById(R.id.btn_logar).performClick();

        waitFor(() -> "E-mail or password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password stores no token and starts no screen; the toast text is the server's
        // message.
        assertNull(SharedPreferencesCustom.getPreferenceApiToken(login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginChecksEmptyFieldsBeforeAnyCall() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // With both fields empty each gets its own error message.
        login.findViewById(R.id.btn_logar).performClick();
        assertEquals(login.getString(R.string.login_input_email), ((EditText) login.findViewById(R.id.edit_login_email)).getError().toString());
        assertEquals(login.getString(R.string.login_input_password), ((EditText) login.findViewById(R.id.edit_login_senha)).getError().toString());
    }

    @Test
    public void contactFormSendsTheMessageToTheServer() {
        Db.User user = signedIn("Ana");
        ContactActivity contact = start(ContactActivity.class, new Intent());
        ((EditText) contact.findViewById(R.id.contact_email)).setText("ana@example.com");
        ((EditText) contact.findViewById(R.id.contact_subject)).setText("Hello");
        ((EditText) contact.findViewById(R.id.contact_message)).setText("The app is nice");
        // The send item posts the form and the screen finishes after the answer; exactly one
        // message is stored, carrying the signed-in user's id and the text.
        shadowOf(contact).clickMenuItem(R.id.item_contact_send);

        waitFor(contact::isFinishing);
        assertEquals(1, server.db.contactMessages.size());
        assertEquals(user.id, server.db.contactMessages.get(0).get("user_id"));
        assertEquals("The app is nice", server.db.contactMessages.get(0).get("contact_text"));
    }

    /** Picks item [position] of the list dialog on top, and presses its OK button when it has one. */
    private static void choose(int position) {
        // Handles both the AndroidX and the framework AlertDialog, whichever the screen built; the
        // item click passes position as both position and id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView() : ((android.app.AlertDialog) dialog).getListView();
        list.performItemClick(null, position, position);
        // Only a dialog that has a positive button gets it pressed to confirm the choice.
        if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Idling the main looper runs what the click and the button posted before the caller goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the sign-up form's age and gender items, signs up, and checks the hub opens. */
    private static void signUp(Activity create, int agePosition, int genrePosition) {
        // Age and gender are chosen in list dialogs opened by clicking their fields, then the form
        // is submitted.
        create.findViewById(R.id.edit_age).performClick();
        choose(agePosition);
        create.findViewById(R.id.edit_genre).performClick();
        choose(genrePosition);
        create.findViewById(R.id.btn_cadastrar).performClick();
        assertEquals(MatchActivity.class.getName(), started(create));
    }

    /**
     * Peeks instead of taking the intent, so a caller can still take it afterwards with
     * getNextStartedActivity.
     */
    private static String started(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).peekNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signUpWithEmailStoresTheUserAndOpensTheHub() {
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(RuntimeEnvironment.getApplication().getPackageName(), "com.android.vending");
        CreateActivity create = start(CreateActivity.class, new Intent());
        ((EditText) create.findViewById(R.id.edit_cadastro_nome)).setText("Bia");
        ((EditText) create.findViewById(R.id.edit_cadastro_email)).setText("bia@example.com");
        ((EditText) create.findViewById(R.id.edit_cadastro_senha)).setText("secret1");
        // A first submit without an age sets the age error; signUp then fills age and gender and
        // submits again.
        create.findViewById(R.id.btn_cadastrar).performClick();
        assertEquals(create.getString(R.string.age_title_error), ((EditText) create.findViewById(R.id.edit_age)).getError().toString());
        // Positions 5 and 1 of the age and gender lists are expected to be stored as age 23 and
        // genre 2.
        signUp(create, 5, 1);
        Db.User bia = server.db.findByEmail("bia@example.com");
        assertEquals(23, bia.age);
        assertEquals(2, bia.genre);
        assertEquals(bia, server.db.userForToken(SharedPreferencesCustom.getPreferenceApiToken(create)));
    }

    @Test
    public void googleLogInOfANewAccountCompletesTheSignUp() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.main_buttonlogin_google).performClick();
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-dana", "token", "dana@gmail.com", "Dana Silva", "Dana",
                "Silva", null, Long.MAX_VALUE / 1000, "g-dana", Collections.emptySet());
        // The account goes back as the googleSignInAccount extra of an OK result to the intent the
        // Google button started; an account unknown to the server leads to CreateGoogleActivity.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));
        assertEquals(CreateGoogleActivity.class.getName(), started(main));

        CreateGoogleActivity create = start(CreateGoogleActivity.class, shadowOf(main).getNextStartedActivity());
        // Positions 12 and 0 are expected to give age 30; the Google id from the account must be
        // stored with the new user.
        signUp(create, 12, 0);
        Db.User dana = server.db.findByEmail("dana@gmail.com");
        assertEquals("g-dana", dana.googleId);
        assertEquals(30, dana.age);
        assertEquals(dana, server.db.userForToken(SharedPreferencesCustom.getPreferenceApiToken(create)));
    }

    @Test
    public void aRightSwipeOnACardWhoLikedMeIsAMatch() {
        Db.User ana = signedIn("Ana");
        Db.User bia = server.db.addUser("Bia", "bia@example.com", "secret1");
        // A like from the other user to the signed-in one is stored first, so a right swipe makes
        // a match.
        CardsRoutes.of(server.db).likes.add(new CardsRoutes.Like("1", bia.id, ana.id, 1));
        ItsMatchActivity.isOpenItsMatchActivity = false; // left open by an earlier test of this run
        MatchActivity hub = start(MatchActivity.class, new Intent());
        SwipeFlingAdapterView cards = hub.findViewById(R.id.frame);
        // Waits for exactly one card and for its view, since selectRight acts on the top card.
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1 && cards.getSelectedView() != null);
        assertOnScreen("a card's name", cards.getSelectedView().findViewById(R.id.item_match_name));
        cards.getTopCardListener().selectRight();

        // Takes each started intent in turn until ItsMatchActivity shows up, since the hub may
        // start other intents first.
        waitFor(() -> {
            Intent next = shadowOf(hub).getNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(ItsMatchActivity.class.getName());
        });
        assertEquals(1, CardsRoutes.of(server.db).matches.size());
        // The match stores one match and a contact whose source is match.
        assertEquals("match", V2SocialRoutes.of(server.db).contact(ana.id, bia.id).source);
    }

    private static UsersProfileActivity loadedProfileOf(Db.User user) {
        UsersProfileActivity profile = start(UsersProfileActivity.class,
                new Intent().putExtra("userId", Long.parseLong(user.id)).putExtra("userName", user.name));
        // contentEquals compares with the TextView's CharSequence directly; the profile counts as
        // loaded once the name shows.
        waitFor(() -> user.name.contentEquals(((TextView) profile.findViewById(R.id.pf_txtName)).getText()));
        return profile;
    }

    @Test
    public void aProfileVisitIsStoredAndTheUserCanBeBlocked() {
        Db.User ana = signedIn("Ana");
        Db.User bia = server.db.addUser("Bia", "bia@example.com", "secret1");
        UsersProfileActivity profile = start(UsersProfileActivity.class,
                new Intent().putExtra("userId", Long.parseLong(bia.id)).putExtra("userName", "Bia"));
        // Opening a profile stores a visit from the signed-in user before anything else is done.
        waitFor(() -> !CardsRoutes.of(server.db).visits.isEmpty());
        assertEquals(ana.id, CardsRoutes.of(server.db).visits.get(0).from);
        waitFor(() -> "Bia".contentEquals(((android.widget.TextView) profile.findViewById(R.id.pf_txtName)).getText()));
        assertOnScreen("profile name", profile.findViewById(R.id.pf_txtName));

        shadowOf(profile).clickMenuItem(R.id.item_users_bloquear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the block menu's dialog adds the profile's user to the signed-in user's
        // blocked list.
        waitFor(() -> ana.blocked.contains(bia.id));
    }

    @Test
    public void aReportFromTheProfileIsSentAndClosesItsProgressDialog() {
        signedIn("Ana");
        Db.User bia = server.db.addUser("Bia", "bia@example.com", "secret1");
        UsersProfileActivity profile = loadedProfileOf(bia);
        shadowOf(profile).clickMenuItem(R.id.item_users_denunciar);
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks reason 1 and confirms; idling runs the click so the complaint screen's intent is
        // started.
        reasons.getListView().performItemClick(null, 1, 1);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ComplaintActivity complaint = start(ComplaintActivity.class, shadowOf(profile).getNextStartedActivity());
        ((EditText) complaint.findViewById(R.id.complaint_edittext)).setText("Sends rude messages to everyone");
        shadowOf(complaint).clickMenuItem(R.id.item_complaint_send);
        // The latest dialog right after send is the progress dialog, which must be closed by the
        // time the screen finishes with complaint_status 1.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(complaint::isFinishing);
        assertEquals(1, shadowOf(complaint).getResultIntent().getIntExtra("complaint_status", 0));
        assertFalse(progress.isShowing());
    }

    @Test
    public void aReportWithoutAnAnswerSaysSoAndCanBeSentAgain() {
        signedIn("Ana");
        Db.User bia = server.db.addUser("Bia", "bia@example.com", "secret1");
        ComplaintActivity report = reportOf(bia);
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) report.findViewById(R.id.tb_complaint)).getMenu();
        offline(() -> menu.performIdentifierAction(R.id.item_complaint_send, 0));
        waitForNoAnswerMessage();
        menu.performIdentifierAction(R.id.item_complaint_send, 0);
        waitFor(report::isFinishing);
        assertEquals(1, shadowOf(report).getResultIntent().getIntExtra("complaint_status", 0));
        // Only the second send is stored, so the failed one left no complaint behind.
        assertEquals(1, ProfileRoutes.of(server.db).complaints.size());
    }

    @Test
    public void aLikeWithoutAnAnswerSaysSoAndCanBeMadeAgain() {
        signedIn("Ana");
        Db.User bia = server.db.addUser("Bia", "bia@example.com", "secret1");
        UsersProfileActivity profile = loadedProfileOf(bia);
        // A new ApiRetrofit built inside offline is put in the profile's private field, so the
        // next like goes to the closed port even though offline has restored the property.
        offline(() -> ReflectionHelpers.setField(profile, "apiRetrofit", new com.belnevel.service.ApiRetrofit(profile)));
        profile.findViewById(R.id.pf_button_like).performClick();
        waitForNoAnswerMessage();
        ReflectionHelpers.setField(profile, "apiRetrofit", null); // the network is back
        profile.findViewById(R.id.pf_button_like).performClick();
        waitFor(() -> !CardsRoutes.of(server.db).likes.isEmpty());
    }

    @Test
    public void aMessageOrABlockWithoutAnAnswerSaysSo() {
        signedIn("Ana");
        UsersProfileActivity profile = loadedProfileOf(server.db.addUser("Bia", "bia@example.com", "secret1"));
        offline(() -> ReflectionHelpers.setField(profile, "apiRetrofit", new com.belnevel.service.ApiRetrofit(profile)));
        profile.findViewById(R.id.pf_button_message).performClick();
        Dialog modal = ShadowDialog.getLatestDialog();
        ((EditText) modal.findViewById(R.id.modal_message_text)).setText("Hi Bia");
        modal.findViewById(R.id.modal_message_button).performClick();
        waitForNoAnswerMessage();
        // Clearing toasts makes the next wait need a new no-answer toast from the block, not the
        // one the message left.
        ShadowToast.reset();
        shadowOf(profile).clickMenuItem(R.id.item_users_bloquear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForNoAnswerMessage();
    }

    @Test
    public void answeringNoToUnblockKeepsTheUserInTheBlockedList() {
        Db.User ana = signedIn("Ana");
        ana.blocked.add(server.db.addUser("Bia", "bia@example.com", "secret1").id);
        BlocksActivity blocks = start(BlocksActivity.class, new Intent());
        androidx.recyclerview.widget.RecyclerView list = blocks.findViewById(R.id.rv_blocks);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // measure and layout give the RecyclerView a size so it creates view holders; without a
        // layout findViewHolderForAdapterPosition finds none.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(blocks).getNextStartedActivity();
        UsersProfileActivity profile = start(UsersProfileActivity.class, opened);
        waitFor(() -> "Bia".contentEquals(((TextView) profile.findViewById(R.id.pf_txtName)).getText()));
        shadowOf(profile).clickMenuItem(R.id.item_users_bloquear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        profile.onBackPressed();
        // Hands the profile's result back to the blocks screen as the system would; the one
        // blocked user must still be listed.
        shadowOf(blocks).receiveResult(opened, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aLikeAndABlockInFlightTogetherEachTakeTheirOwnAnswer() throws Exception {
        Db.User ana = signedIn("Ana");
        Db.User bia = server.db.addUser("Bia", "bia@example.com", "secret1");
        // The other user already liked the signed-in one, so the like below makes a match.
        CardsRoutes.of(server.db).likes.add(new CardsRoutes.Like("1", bia.id, ana.id, 1));
        ItsMatchActivity.isOpenItsMatchActivity = false;
        UsersProfileActivity profile = loadedProfileOf(bia);

        shadowOf(profile).clickMenuItem(R.id.item_users_bloquear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling sends the block before the like is clicked, so both requests are in flight
        // together.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        profile.findViewById(R.id.pf_button_like).performClick();
        // Polls at most 500 times 10 ms, about 5 s, until the contact exists and the block is
        // stored, without idling the main looper, so both answers are waiting before the main
        // thread takes either.
        for (int i = 0; i < 500 && (V2SocialRoutes.of(server.db).contact(ana.id, bia.id) == null || !ana.blocked.contains(bia.id)); i++) {
            Thread.sleep(10); // both answers arrive before the main thread takes either
        }
        Thread.sleep(300);
        // Even with the block answered, the profile must finish and start ItsMatchActivity for the
        // like's answer.
        waitFor(() -> profile.isFinishing() && shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals(ItsMatchActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsChangeTheEmailAndLogOut() {
        Db.User ana = signedIn("Ana");
        SettingsEmailActivity email = start(SettingsEmailActivity.class, new Intent());
        EditText field = email.findViewById(R.id.settings_email_edit);
        field.setText("not-an-email");
        shadowOf(email).clickMenuItem(R.id.item_settings_email);
        // An address without a valid form is refused with a toast; the valid one is saved on the
        // user.
        waitFor(() -> "This e-mail is not valid".equals(ShadowToast.getTextOfLatestToast()));
        field.setText("ana.new@example.com");
        shadowOf(email).clickMenuItem(R.id.item_settings_email);
        waitFor(() -> "ana.new@example.com".equals(ana.email));

        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        // Position 4 of the settings list is expected to ask for log-out; button1 is the dialog's
        // positive button.
        settings.onClickListener(null, 4);
        ((android.app.Dialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.button1).performClick();
        assertEquals(MainActivity.class.getName(), started(settings));
        assertTrue(server.db.tokens.isEmpty());
    }

    @Test
    public void settingsChangeThePasswordAfterTheOldOne() {
        Db.User ana = signedIn("Ana");
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        androidx.recyclerview.widget.RecyclerView list = settings.findViewById(R.id.rv_settings);
        // Position 3 of the settings list is expected to open the password screen.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        SettingsPasswordActivity password = Robolectric.buildActivity(SettingsPasswordActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        EditText old = password.findViewById(R.id.settings_password_old_edit);
        ((EditText) password.findViewById(R.id.settings_password_new_edit)).setText("Sommer2024");
        old.setText("wrong-one");
        // The password screen's save item has the id item_settings_email.
        shadowOf(password).clickMenuItem(R.id.item_settings_email);
        waitFor(() -> "Your current password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong current password shows a toast and keeps the screen open.
        assertFalse(password.isFinishing());
        old.setText("secret1");
        shadowOf(password).clickMenuItem(R.id.item_settings_email);
        waitFor(password::isFinishing);
        assertEquals("Password saved", ShadowToast.getTextOfLatestToast());

        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.edit_login_email)).setText(ana.email);
        ((EditText) login.findViewById(R.id.edit_login_senha)).setText("secret1");
        login.findViewById(R.id.btn_logar).performClick();
        // After the change the old password fails and the new one logs in.
        waitFor(() -> "E-mail or password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.edit_login_senha)).setText("Sommer2024");
        login.findViewById(R.id.btn_logar).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MatchActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCreditBalanceIsTheUsersCoins() {
        signedIn("Ana").coins = 30;
        CreditSaldoActivity saldo = start(CreditSaldoActivity.class, new Intent());
        // The balance text starts with the user's coin count, 30, followed by a space.
        waitFor(() -> ((android.widget.Button) saldo.findViewById(R.id.cr_saldo_title)).getText().toString().startsWith("30 "));
    }

    @Test
    public void theVisitsTabListsWhoSawMyProfile() {
        Db.User ana = signedIn("Ana");
        // A visit of the other user to the signed-in one, stored before the tab opens.
        CardsRoutes.of(server.db).visit(server.db.addUser("Bia", "bia@example.com", "secret1"), ana);
        FragmentActivity visits = start(VisitsActivity.class, new Intent());
        androidx.recyclerview.widget.RecyclerView list = visits.findViewById(R.id.rv_visits);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertOnScreen("visitor's name", visits.findViewById(R.id.vt_name));
    }

    /** Another user's device: a v2 call with that user's session. */
    private static String as(Db.User user, String path, String json) throws java.io.IOException {
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.url.replace("/api/v3/", path))
                .header("Authorization", server.db.newToken(user) + ":" + user.id)
                .post(okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json"))).build();
        // try-with-resources closes the response after its body is read as a string.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The view inside the list that shows [text], once laid out. */
    private static android.view.View showing(androidx.recyclerview.widget.RecyclerView in, String text) {
        // findViewsWithText appends to found, so the same list is polled until it is non-empty;
        // the match is a case-insensitive containment of text.
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        waitFor(() -> {
            in.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        return found.get(0);
    }

    @Test
    public void anAcceptedMessageRequestIsInTheInbox() throws Exception {
        Db.User ana = signedIn("Ana");
        Db.User bia = server.db.addUser("Bia", "bia@example.com", "secret1");
        // A message request from the other user creates the contact the requests screen shows as
        // one card.
        as(bia, "/messages/contacts", "{\"user_id\": " + ana.id + ", \"box_text\": \"Hi Ana\"}");
        SolicitationActivity requests = start(SolicitationActivity.class, new Intent());
        SwipeFlingAdapterView cards = requests.findViewById(R.id.frame);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        assertOnScreen("request's name", requests.findViewById(R.id.item_match_name));
        cards.getTopCardListener().selectRight();
        // A right swipe accepts the request, which sets the contact's status to 2.
        waitFor(() -> V2SocialRoutes.of(server.db).contact(ana.id, bia.id).status == 2);

        MessageActivity inbox = start(MessageActivity.class, new Intent());
        androidx.recyclerview.widget.RecyclerView list = inbox.findViewById(R.id.rv_message_inbox);
        // The inbox must list more than one row before the row showing the other user's name is
        // looked for.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertOnScreen("Bia's conversation", showing(list, "Bia"));
    }

    @Test
    public void aMatchInTheInboxOpensItsConversationWithWhoMadeIt() throws Exception {
        Db.User ana = signedIn("Ana");
        Db.User bia = server.db.addUser("Bia", "bia@example.com", "secret1");
        CardsRoutes.of(server.db).likes.add(new CardsRoutes.Like("1", bia.id, ana.id, 1));
        // With the other user's like stored, this like by the signed-in user makes a match that
        // the inbox lists.
        as(ana, "/likes/like", "{\"user_id\": " + bia.id + ", \"like_type\": 1}");

        MessageActivity inbox = start(MessageActivity.class, new Intent());
        android.view.View row = showing(inbox.findViewById(R.id.rv_message_inbox), "Bia");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (android.view.View) row.getParent();
        row.findViewById(R.id.ms_inbox_image).performClick();
        Intent conversation = shadowOf(inbox).getNextStartedActivity();
        // The conversation intent carries the signed-in user's id as contact_id_status.
        assertEquals(Long.parseLong(ana.id), conversation.getLongExtra("contact_id_status", 0));
    }

    @Test
    public void searchPreferencesChooseWhomTheUsersListShows() {
        Db.User ana = signedIn("Ana");
        // Two users with genres 2 and 4; only one of them may be listed after the search is saved.
        server.db.addUser("Bia", "bia@example.com", "secret1").genre = 2;
        server.db.addUser("Caio", "caio@example.com", "secret1").genre = 4;
        SearchActivity search = start(SearchActivity.class, new Intent());
        waitFor(() -> !search.findViewById(R.id.pb_search_relative).isShown());
        search.findViewById(R.id.search_genre).performClick();
        // Position 1 of the gender list is expected to save genre 2.
        choose(1);
        shadowOf(search).clickMenuItem(R.id.item_search_save);
        waitFor(search::isFinishing);
        assertEquals(2, CardsRoutes.of(server.db).preference(ana).genre);

        UsersActivity users = start(UsersActivity.class, new Intent());
        androidx.recyclerview.widget.RecyclerView list = users.findViewById(R.id.rv_list);
        // Waits for the row to exist as a child too, not just for the item count, before reading
        // its name.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertOnScreen("a user row's name", list.getChildAt(0).findViewById(R.id.us_name));
    }

    /** The photo screen with a picture of mine loaded, ready to save it as my main photo. */
    private static PhotosActivity photoToUpload() throws Exception {
        // A 20 by 20 JPEG written to the cache directory gives the screen a real file URI to load.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The main extra 1 asks for the photo to be saved as the main one.
        PhotosActivity photos = start(PhotosActivity.class, new Intent().putExtra("image", android.net.Uri.fromFile(file)).putExtra("main", 1));
        // The screen is ready once the picture has been loaded into its image view.
        waitFor(() -> ((android.widget.ImageView) photos.findViewById(R.id.pt_image_upload)).getDrawable() != null);
        return photos;
    }

    @Test
    public void anUploadedPhotoBecomesMyProfilePhoto() throws Exception {
        Db.User ana = signedIn("Ana");
        PhotosActivity photos = photoToUpload();
        shadowOf(photos).clickMenuItem(R.id.item_photo_upload_save);
        waitFor(photos::isFinishing);
        assertEquals(1, ProfileRoutes.of(server.db).profileOf(ana).photos.size());
        // The user's thumb must point to a stored media entry, so the upload became the profile
        // photo.
        assertTrue(server.db.media.containsKey(ana.thumb));
    }

    @Test
    public void anUploadWithoutAnAnswerSaysSoAndCanBeSavedAgain() throws Exception {
        Db.User ana = signedIn("Ana");
        PhotosActivity photos = photoToUpload();
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) photos.findViewById(R.id.tb_photos)).getMenu();
        // The first save runs against the closed port and shows the no-answer toast; the second,
        // with the address restored, stores exactly one photo.
        offline(() -> menu.performIdentifierAction(R.id.item_photo_upload_save, 0));
        waitForNoAnswerMessage();
        menu.performIdentifierAction(R.id.item_photo_upload_save, 0);
        waitFor(photos::isFinishing);
        assertEquals(1, ProfileRoutes.of(server.db).profileOf(ana).photos.size());
    }

    /** The report screen on [user], its text written, ready to send. */
    private static ComplaintActivity reportOf(Db.User user) {
        // The report screen receives the reported user's id as a long and complaint_type 2.
        ComplaintActivity report = start(ComplaintActivity.class, new Intent().putExtra("user_id", Long.parseLong(user.id)).putExtra("complaint_type", 2));
        ((EditText) report.findViewById(R.id.complaint_edittext)).setText("Fake photos in her profile");
        return report;
    }

    /** Waits for the toast saying the server could not be reached. */
    private static void waitForNoAnswerMessage() {
        // Compares against the app's own string resource, so the check follows the text the
        // screens use.
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.splash_modal_server_error_message).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs [step] with the old screens' server out of reach (a closed port), as with no network. */
    private static void offline(Runnable step) {
        System.setProperty("belnevel.api.v2.url", "http://127.0.0.1:1/");
        try {
            step.run();
        } finally {
            System.setProperty("belnevel.api.v2.url", server.url.replace("/api/v3/", "/api/v2/"));
        }
    }

    @Test
    public void aChatMessageIsStoredAndReachesTheOtherUsersChatOverMqtt() throws Exception {
        Db.User ana = signedIn("Ana");
        Db.User bia = server.db.addUser("Bia", "bia@example.com", "secret1");
        // The other user's message request creates the contact this chat belongs to.
        as(bia, "/messages/contacts", "{\"user_id\": " + ana.id + ", \"box_text\": \"Hi Ana\"}");
        // Bia's open chat, on her device: the broker the server names, her chat's topic with Ana.
        JsonResponse host = new com.google.gson.Gson().fromJson(as(bia, "/messages/mqtt/host", "{}"), JsonResponse.class);
        Users mqtt = host.getSuccess_data().getUser();
        // The other user's chat is a plain MQTT client with in-memory persistence, outside the
        // app.
        MqttClient biaChat = new MqttClient(mqtt.getUser_mqtt_host() + ":" + mqtt.getUser_mqtt_port(), "bia", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(mqtt.getUser_mqtt_user());
        options.setPassword(mqtt.getUser_mqtt_pass().toCharArray());
        biaChat.connect(options);
        java.util.List<String> received = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The topic is the name, /chat/, the receiver's id and the sender's id; received is
        // copy-on-write because the callback runs on the client's thread.
        biaChat.subscribe(mqtt.getUser_mqtt_name() + "/chat/" + bia.id + "/" + ana.id, (topic, m) -> received.add(new String(m.getPayload())));
        // The app's MQTT service, bound as the system would bind it.
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Registers a set-up MqttService's binder for bind requests naming that service, so the
        // activity's bindService reaches a working service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setClassName(app, MqttService.class.getName()),
                new ComponentName(app, MqttService.class), Robolectric.setupService(MqttService.class).onBind(new Intent()));

        V2SocialRoutes.Contact contact = V2SocialRoutes.of(server.db).contact(ana.id, bia.id);
        MessagereadActivity chat = start(MessagereadActivity.class, new Intent().putExtra("messageDe", Long.parseLong(bia.id))
                .putExtra("messagePara", Long.parseLong(ana.id)).putExtra("userName", "Bia").putExtra("contactId", contact.id)
                .putExtra("contact_source", contact.source).putExtra("contact_status", contact.status));
        // Sending needs the chat's MQTT client connected, read from the private flag
        // mClientIsConnect.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(chat, "mClientIsConnect"));
        MessageInput input = chat.findViewById(R.id.input);
        input.getInputEditText().setText("Hello Bia");
        input.getButton().performClick();

        waitFor(() -> !received.isEmpty());
        assertTrue(received.get(0).contains("Hello Bia"));
        assertOnScreen("the sent message", showing(chat.findViewById(R.id.messagesList), "Hello Bia"));
        assertEquals(2, contact.status);
        assertEquals(2, server.db.messages.size());
        biaChat.disconnect();
    }

    @Test
    public void myProfileShowsMeAndSavesThePlaceIChoose() {
        Db.User ana = signedIn("Ana");
        MyProfileActivity profile = start(MyProfileActivity.class, new Intent());
        waitFor(() -> ((android.widget.TextView) profile.findViewById(R.id.pf_txtName)).getText().toString().contains("Ana"));
        profile.findViewById(R.id.pf_my_profile_edit_location).performClick();
        // Idling one second lets the place search dialog appear before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.modal_settings_edit_email)).setText("Lisbon");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait dialog shows first, then the list of places found.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        choose(0);
        // Choosing the first place found saves its city on the user.
        waitFor(() -> "Lisbon".equals(ana.city));
    }

    @Test
    public void aLikeOnAPhotoReachesItsOwner() {
        signedIn("Ana");
        Db.User bia = server.db.addUser("Bia", "bia@example.com", "secret1");
        java.util.Map<String, Object> photo = new java.util.LinkedHashMap<>();
        photo.put("photo_id", "7");
        photo.put("photo_image", "bia.jpg");
        photo.put("photo_main", 1);
        // One photo of the other user, marked as main, for the likes photos screen to list.
        ProfileRoutes.of(server.db).profileOf(bia).photos.add(photo);
        LikesPhotosActivity likes = start(LikesPhotosActivity.class, new Intent());
        androidx.recyclerview.widget.RecyclerView list = likes.findViewById(R.id.rv_likes_photos);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // measure and layout create the row's view holder so its like button can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lp_button).performClick();
        // The like is counted as unread for the photo's owner.
        waitFor(() -> bia.unreadLikes == 1);
    }
    /** A liked user with a two-letter name is listed too (the masked name keeps the letters it has). */
    @Test
    public void theLikesTabListsWhomILiked() {
        Db.User ana = signedIn("Ana");
        Db.User jo = server.db.addUser("Jo", "jo@example.com", "secret1");
        CardsRoutes.of(server.db).likes.add(new CardsRoutes.Like("1", ana.id, jo.id, 1));
        FragmentActivity likes = start(LikesActivity.class, new Intent());
        androidx.recyclerview.widget.RecyclerView list = likes.findViewById(R.id.rv_likes);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2); // the ad slot, then Jo
        TextView name = likes.findViewById(R.id.lk_name);
        assertOnScreen("liked user's name", name);
        // The shown name only has to start with the two letters, and the name itself is the
        // failure message.
        assertTrue(name.getText().toString(), name.getText().toString().startsWith("Jo"));
    }

    @Test
    public void myProfileEditSavesTheName() {
        Db.User ana = signedIn("Ana");
        // Mode 5 opens the name section with the current name filled in.
        MyProfileEditActivity edit = start(MyProfileEditActivity.class, new Intent().putExtra("myProfileEdit", 5).putExtra("myProfileEdit_Name", "Ana"));
        ((EditText) edit.findViewById(R.id.ed_my_profile_name)).setText("Anabela");
        shadowOf(edit).clickMenuItem(R.id.item_edit_my_profile);
        waitFor(() -> "Anabela".equals(ana.name));
    }

    @Test
    public void aNotificationSwitchIsSavedOnTheServer() {
        Db.User ana = signedIn("Ana");
        SettingsNotificationActivity settings = start(SettingsNotificationActivity.class, new Intent());
        android.widget.CompoundButton likes = settings.findViewById(R.id.sw_notification_likes);
        // wanted is the opposite of the switch's current state as 0 or 1, so the test holds
        // whatever the saved setting was.
        int wanted = likes.isChecked() ? 0 : 1;
        likes.performClick();
        waitFor(() -> Integer.valueOf(wanted).equals(SettingsRoutes.of(server.db, ana).notifications.get("notification_like")));
    }

    @Test
    public void theBlockedListListsAndUnblocks() {
        Db.User ana = signedIn("Ana");
        Db.User bia = server.db.addUser("Bia", "bia@example.com", "secret1");
        ana.blocked.add(bia.id);
        BlocksActivity blocks = start(BlocksActivity.class, new Intent());
        androidx.recyclerview.widget.RecyclerView list = blocks.findViewById(R.id.rv_blocks);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        UsersProfileActivity profile = start(UsersProfileActivity.class, shadowOf(blocks).getNextStartedActivity());
        shadowOf(profile).clickMenuItem(R.id.item_users_bloquear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ana.blocked.isEmpty());
    }

    @Test
    public void anEmptyNextPageOfBlockedUsersLeavesTheListShown() {
        Db.User ana = signedIn("Ana");
        // Twenty blocked users fill the first page of the list.
        for (int i = 0; i < 20; i++) ana.blocked.add(server.db.addUser("User" + i, "user" + i + "@example.com", "secret1").id);
        BlocksActivity blocks = start(BlocksActivity.class, new Intent());
        androidx.recyclerview.widget.RecyclerView list = blocks.findViewById(R.id.rv_blocks);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = blocks.findViewById(R.id.sr_blocks);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20 && !refresh.isRefreshing());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Scrolling far past the end asks for the next page, so refreshing starts at once; the
        // empty page must keep the 20 rows and leave the empty view gone.
        list.scrollBy(0, 100_000);
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(android.view.View.GONE, blocks.findViewById(R.id.blocks_relativelayoutempty).getVisibility());
    }

    @Test
    public void deletingTheAccountRemovesTheUser() {
        Db.User ana = signedIn("Ana");
        SettingsDeleteAccountActivity delete = start(SettingsDeleteAccountActivity.class, new Intent().putExtra("delete_because", 1));
        // Submitting without a comment sets the error on the comment field first.
        delete.findViewById(R.id.settings_delete_account_button).performClick();
        assertEquals(delete.getString(R.string.config_delete_account_comment_title_edittext_error),
                ((EditText) delete.findViewById(R.id.settings_delete_account_edittext)).getError().toString());
        ((EditText) delete.findViewById(R.id.settings_delete_account_edittext)).setText("Found someone");
        delete.findViewById(R.id.settings_delete_account_button).performClick();
        waitFor(() -> !server.db.users.containsKey(ana.id));
        assertEquals(MainActivity.class.getName(), started(delete));
    }

    @Test
    public void aReportOfAUserIsKept() {
        signedIn("Ana");
        Db.User bia = server.db.addUser("Bia", "bia@example.com", "secret1");
        ComplaintActivity report = reportOf(bia);
        shadowOf(report).clickMenuItem(R.id.item_complaint_send);
        waitFor(() -> ProfileRoutes.of(server.db).complaints.size() == 1);
        // The stored complaint names the reported user.
        assertEquals(bia.id, ProfileRoutes.of(server.db).complaints.get(0).get("complaint_user_id"));
    }
    @Test
    public void theCreditPlansAreTheServersPlans() {
        signedIn("Ana");
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class); // the system starts it with the app
        PlansCreditActivity plans = start(PlansCreditActivity.class, new Intent());
        androidx.recyclerview.widget.RecyclerView list = plans.findViewById(R.id.rv_plans);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertOnScreen("a credit plan's title", list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pl_title));
    }

    @Test
    public void aPhotoOfMineIsDeleted() {
        Db.User ana = signedIn("Ana");
        java.util.Map<String, Object> photo = new java.util.LinkedHashMap<>();
        photo.put("photo_id", "7");
        photo.put("photo_image", "ana.jpg");
        photo.put("photo_main", 0);
        ProfileRoutes.of(server.db).profileOf(ana).photos.add(photo);
        // The photo id goes in as a long and openMenuDelete asks for the delete item.
        ProfilePhotoshowActivity show = start(ProfilePhotoshowActivity.class, new Intent().putExtra("photoId", 7L)
                .putExtra("photoImage", "ana.jpg").putExtra("openMenuDelete", true));
        shadowOf(show).clickMenuItem(R.id.item_photo_delete_show);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the delete removes the only photo of the profile.
        waitFor(() -> ProfileRoutes.of(server.db).profileOf(ana).photos.isEmpty());
    }
}
