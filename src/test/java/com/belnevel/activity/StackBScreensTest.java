package com.belnevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.fragments.LikesMyFragment;
import com.belnevel.fragments.VisitsFragment;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.Visits;
import com.facebook.FacebookSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Executor;

import server.Db;

/**
 * The old screens (stack B): each starts from an intent, as a host would start it, and shows its
 * screen; log-in, the session check and the contact form go through the v2 paths of the server
 * stand-in.
 */
public class StackBScreensTest extends AppTest {

    static {
        System.setProperty("belnevel.api.v2.url", server.url.replace("/api/v3/", "/api/v2/"));
    }

    private Executor facebookExecutor;

    @Before
    public void facebookSdkOffline() {
        // The served Facebook SDK needs initializing (a host's job); its background work stays off.
        facebookExecutor = FacebookSdk.getExecutor();
        FacebookSdk.setExecutor(command -> { });
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void facebookSdkBack() {
        FacebookSdk.setExecutor(facebookExecutor);
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static void shows(Class<? extends Activity> screen, int viewId) {
        Activity activity = start(screen, new Intent());
        assertTrue(screen.getSimpleName(), activity.findViewById(viewId).isShown());
    }

    private static Db.User signedIn(String name) {
        Db.User user = server.db.addUser(name, name.toLowerCase() + "@example.com", "secret1");
        SharedPreferencesCustom.setPreferenceUserId(RuntimeEnvironment.getApplication(), Long.parseLong(user.id));
        SharedPreferencesCustom.setPreferenceApiToken(RuntimeEnvironment.getApplication(), server.db.newToken(user));
        return user;
    }

    @Test
    public void blocksShows() {
        shows(BlocksActivity.class, R.id.tb_blocks);
    }

    @Test
    public void complaintShows() {
        shows(ComplaintActivity.class, R.id.tb_complaint);
    }

    @Test
    public void contactShows() {
        shows(ContactActivity.class, R.id.tb_contact);
    }

    @Test
    public void createShows() {
        shows(CreateActivity.class, R.id.tb_create);
    }

    @Test
    public void createFacebookShows() {
        shows(CreateFacebookActivity.class, R.id.tb_create_facebook);
    }

    @Test
    public void createGoogleShows() {
        shows(CreateGoogleActivity.class, R.id.tb_create_google);
    }

    @Test
    public void creditFreeShows() {
        shows(CreditFreeActivity.class, R.id.tb_credit_free);
    }

    @Test
    public void creditSaldoShows() {
        shows(CreditSaldoActivity.class, R.id.tb_credit_saldo);
    }

    @Test
    public void facebookImagesShows() {
        shows(FacebookImagesActivity.class, R.id.tb_facebook_images);
    }

    @Test
    public void galleryShows() {
        shows(GalleryActivity.class, R.id.tb_gallery);
    }

    @Test
    public void inviteShows() {
        shows(InviteActivity.class, R.id.tb_invite);
    }

    @Test
    public void itsMatchShows() {
        shows(ItsMatchActivity.class, R.id.tb_its_match);
    }

    @Test
    public void likesPhotosShows() {
        shows(LikesPhotosActivity.class, R.id.tb_likes_photos);
    }

    @Test
    public void loginShows() {
        shows(LoginActivity.class, R.id.tb_login);
    }

    @Test
    public void mainShows() {
        shows(MainActivity.class, R.id.tb_main);
    }

    @Test
    public void mainMenuOpensTheTermsOfUse() {
        MainActivity main = start(MainActivity.class, new Intent());
        assertEquals("Terms of use", ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.tb_main)).getMenu().findItem(R.id.item_termos).getTitle().toString());
        shadowOf(main).clickMenuItem(R.id.item_termos);
        Intent opened;
        do opened = shadowOf(main).getNextStartedActivity(); while (opened != null && opened.getData() == null);
        assertEquals("http://www.datingapp.example/terms", opened.getDataString());
    }

    @Test
    public void matchShows() {
        shows(MatchActivity.class, R.id.tb_match);
    }

    @Test
    public void messageShows() {
        shows(MessageActivity.class, R.id.tb_message);
    }

    @Test
    public void myProfileShows() {
        shows(MyProfileActivity.class, R.id.tb_my_profile);
    }

    @Test
    public void myProfileEditShows() {
        shows(MyProfileEditActivity.class, R.id.tb_my_profile_edit);
    }

    @Test
    public void photosShows() {
        shows(PhotosActivity.class, R.id.tb_photos);
    }

    @Test
    public void pickerGalleryShows() {
        shows(PickerGalleryActivity.class, R.id.tb_picker_gallery);
    }

    @Test
    public void plansCreditShows() {
        shows(PlansCreditActivity.class, R.id.tb_plans_credit);
    }

    @Test
    public void profilePhotoshowShows() {
        shows(ProfilePhotoshowActivity.class, R.id.tb_profile_photo_show);
    }

    @Test
    public void searchShows() {
        shows(SearchActivity.class, R.id.tb_search);
    }

    @Test
    public void settingsShows() {
        shows(SettingsActivity.class, R.id.tb_settings);
    }

    @Test
    public void settingsDeleteAccountShows() {
        shows(SettingsDeleteAccountActivity.class, R.id.tb_settings_delete_account);
    }

    @Test
    public void settingsEmailShows() {
        shows(SettingsEmailActivity.class, R.id.tb_settings_email);
    }

    @Test
    public void settingsNotificationShows() {
        shows(SettingsNotificationActivity.class, R.id.tb_settings_notification);
    }

    @Test
    public void solicitationShows() {
        shows(SolicitationActivity.class, R.id.tb_solicitation);
    }

    @Test
    public void usersShows() {
        shows(UsersActivity.class, R.id.fragment_users_container);
    }

    @Test
    public void usersProfileShows() {
        shows(UsersProfileActivity.class, R.id.tb_users_profile);
    }

    @Test
    public void plansShows() {
        assertFalse(start(PlansActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void messagereadShows() {
        Intent intent = new Intent().putExtra("messagePara", 2L).putExtra("messageDe", 1L)
                .putExtra("userName", "ana").putExtra("messageId", "b1").putExtra("contactId", "c1");
        assertTrue(start(MessagereadActivity.class, intent).findViewById(R.id.tb_message_title).isShown());
    }

    @Test
    public void rewardedShows() {
        Intent intent = new Intent().putExtra("type", "visits").putExtra("visits", new Visits());
        assertTrue(start(RewardedActivity.class, intent).findViewById(R.id.tb_rewarded).isShown());
    }

    @Test
    public void likesAndVisitsTabsHostTheirLists() {
        FragmentActivity likes = start(LikesActivity.class, new Intent());
        assertTrue(likes.getSupportFragmentManager().findFragmentById(R.id.fragment_likes_container) instanceof LikesMyFragment);
        FragmentActivity visits = start(VisitsActivity.class, new Intent());
        assertTrue(visits.getSupportFragmentManager().findFragmentById(R.id.fragment_visits_container) instanceof VisitsFragment);
    }

    @Test
    public void splashWithoutSessionOpensWelcome() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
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
        assertNull(SharedPreferencesCustom.getPreferenceApiToken(login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginChecksEmptyFieldsBeforeAnyCall() {
        LoginActivity login = start(LoginActivity.class, new Intent());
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
        shadowOf(contact).clickMenuItem(R.id.item_contact_send);

        waitFor(contact::isFinishing);
        assertEquals(1, server.db.contactMessages.size());
        assertEquals(user.id, server.db.contactMessages.get(0).get("user_id"));
        assertEquals("The app is nice", server.db.contactMessages.get(0).get("contact_text"));
    }
}
