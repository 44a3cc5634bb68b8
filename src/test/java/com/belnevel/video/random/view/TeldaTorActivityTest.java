/*
 * Drives the random video chat screen under Robolectric. The app's own RTM client is logged in as
 * the user, and a second client in the same JVM plays the partner, whose listener keeps the "type"
 * of every message it receives in bobGot. Each test builds an activity, moves it along by having
 * the partner send peer messages through send, and waits on the shown fragment, the server's
 * database and bobGot. The opened field lets the teardown finish whichever activity a test built
 * before both clients log out.
 */
package com.belnevel.video.random.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.rtm.LoginCallback;
import app.rtm.RtmManager;
import app.videochat.TeldaTorCallFragment;
import app.videochat.TeldaTorFoundFragment;
import app.videochat.TeldaTorLoadingFragment;
import app.videochat.TeldaTorSearchFragment;
import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.home.view.HomeActivity;
import com.belnevel.store.coin.view.CoinActivity;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import server.Db;

/**
 * The random video chat, with a second RTM client and RTC engine of this JVM as the partner
 * (Bob): a match accepted or made by the partner reaches the call, which is charged and leads back
 * to search; too few coins for a paid gender offers coins.
 */
public class TeldaTorActivityTest extends AppTest {
    /**
     * Filled from the partner's listener. Tests only check which types arrived, never their order.
     */
    private final List<String> bobGot = new ArrayList<>();
    private RtmClient bob;
    private Db.User me;
    private Db.User bobUser;
    /**
     * Set by open or by the coin test, so the teardown can finish it.
     */
    private Activity opened;

    @Before
    public void twoClients() {
        ShadowChoreographer.setPaused(true); // animations advance with the clock, not in every idle()
        me = loggedInUser("Ana");
        // Matches the "20" extra that open passes. The first test waits for 15 after one charged
        // minute, so that minute costs 5 here.
        me.coins = 20;
        bobUser = server.db.addUser("Bob", "bob@example.com", "secret1");
        // Both permissions are granted before any activity is built, so the call screens find them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        RtmManager.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        // getClient needs the manager initialized first; the user logs in with their server id as
        // the RTM id.
        RtmManager.INSTANCE.getClient().login("token-ana", me.id, new LoginCallback());
        // Bob's listener is a dynamic proxy that acts only on onMessageReceived, parsing the text
        // as JSON and keeping its "type". Every other callback returns null.
        bob = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "app", (RtmClientListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {RtmClientListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onMessageReceived")) bobGot.add(new JSONObject(((RtmMessage) args[0]).getText()).getString("type"));
                    return null;
                }));
        bob.login("token-bob", bobUser.id, null);
        // Runs what the two logins posted to the main looper before any test step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void logout() {
        if (opened != null) opened.finish(); // its pending timers and RTM listeners then do nothing
        // Both clients log out after every test, so each test begins with fresh logins.
        RtmManager.INSTANCE.getClient().logout(null);
        bob.logout(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void acceptedMatchReachesTheCallIsChargedAndNextSearchesAgain() throws Exception {
        TeldaTorActivity activity = open();
        waitFor(() -> server.db.randomWaiting.containsKey(me.id)); // nobody yet: the user waits
        // Putting Bob in the server's waiting map lets the next search pair him with the user.
        server.db.randomWaiting.put(bobUser.id, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40)); // the search screen searches again
        waitFor(() -> shown(activity) instanceof TeldaTorFoundFragment);
        // The server recorded Bob as the user's partner.
        assertEquals(bobUser.id, server.db.randomPartners.get(me.id));

        activity.findViewById(R.id.video_random_found_btn_accept).performClick();
        // The accept click sends call_invitation_accept to Bob and shows the loading fragment.
        waitFor(() -> bobGot.contains("call_invitation_accept") && shown(activity) instanceof TeldaTorLoadingFragment);
        // Bob's matching accept moves the app on to the call, which then sends call_random_login
        // to Bob.
        send("{\"type\":\"call_invitation_accept\"}");
        waitFor(() -> bobGot.contains("call_random_login"));
        assertTrue(shown(activity) instanceof TeldaTorCallFragment);
        // Bob confirms his login in the same way.
        send("{\"type\":\"call_random_login\"}");
        // Bob joins the RTC channel named by the presenter's getUserId, as uid 99 with token "cc".
        // The call's loading view hides only after that join.
        RtcEngineConfig config = new RtcEngineConfig();
        config.mContext = activity;
        config.mAppId = "app";
        config.mEventHandler = new IRtcEngineEventHandler() { };
        RtcEngine.create(config).joinChannel("cc", activity.presenter.getUserId(), 99, null);
        waitFor(() -> activity.findViewById(R.id.video_random_call_loading).getVisibility() == View.GONE);

        TeldaTorCallFragment call = (TeldaTorCallFragment) shown(activity);
        for (int second = 0; second < 12; second++) { // the call's clock reads the wall clock: a second each round
            // Moves the start time back one second each round, so after 12 rounds the call reads
            // 12 seconds.
            call.setStartTimeMillis(call.getStartTimeMillis() - 1000);
            // Runs the timers due in that second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        waitFor(() -> me.coins == 15); // the free seconds, then a minute is charged
        assertTrue(shown(activity) instanceof TeldaTorCallFragment); // the match timeout was cancelled
        // Closing the call sends call_invitation_logout to Bob and returns to the search screen.
        activity.findViewById(R.id.video_random_call_img_close).performClick();
        waitFor(() -> shown(activity) instanceof TeldaTorSearchFragment && bobGot.contains("call_invitation_logout"));
    }

    @Test
    public void matchMadeByThePartnerOpensTheCall() throws Exception {
        TeldaTorActivity activity = open();
        waitFor(() -> shown(activity) instanceof TeldaTorSearchFragment);
        // Bob sends the whole invitation himself, with channel, token, history id and a call
        // config nested as a JSON string, instead of going through the server's waiting map.
        send(new JSONObject().put("userId", bobUser.id).put("userName", "Bob").put("channelName", "random_b")
                .put("tokenCc", "cc").put("historicId", "h1").put("callInvitationUserId", bobUser.id)
                .put("callConfig", "{\"call_config_time_message_system\":10,\"call_config_random_button_close_time\":5}").toString());
        waitFor(() -> shown(activity) instanceof TeldaTorCallFragment && bobGot.contains("call_random_login"));
        // The presenter's getUserId returns the channelName from the invitation, which is the same
        // value the first test joins over RTC.
        assertEquals("random_b", activity.presenter.getUserId());
    }

    @Test
    public void paidGenderWithTooFewCoinsOffersCoins() {
        // Four coins, below what the women search asks for.
        me.coins = 4;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        opened = home;
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_nav)).setSelectedItemId(R.id.menu_bottom_video);
        // The button can exist before its click listener is set, so both are checked.
        waitFor(() -> home.findViewById(R.id.video_btn_gender_preferences) != null
                && home.findViewById(R.id.video_btn_gender_preferences).hasOnClickListeners());
        home.findViewById(R.id.video_btn_gender_preferences).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sheet_dialog_video_random_women).performClick();
        // Choosing women stores genderSearch 2 on the server user.
        waitFor(() -> me.genderSearch == 2);
        waitFor(() -> home.findViewById(R.id.view_item_coin_value) != null // the balance has come
                && "4".contentEquals(((TextView) home.findViewById(R.id.view_item_coin_value)).getText()));

        // Starting a search with too few coins shows the coin offer instead.
        home.findViewById(R.id.video_img_backgroud).performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The title is the string resource formatted with the balance of 4.
        assertEquals(home.getString(R.string.you_have_0_coins, 4),
                ((TextView) offer.findViewById(R.id.dialog_video_random_coin_txt_title)).getText().toString());
        offer.findViewById(R.id.dialog_video_random_coin_btn_store).performClick();
        // The store button starts CoinActivity.
        assertEquals(CoinActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private TeldaTorActivity open() {
        // The coin quantity travels as the string "20", matching me.coins, and the genre as
        // "BOTH".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeldaTorActivity.class)
                .putExtra("key_video_random_coin_quantity", "20")
                .putExtra("key_video_random_which_genre_to_search", "BOTH");
        // setup takes the activity through create, start and resume.
        TeldaTorActivity activity = Robolectric.buildActivity(TeldaTorActivity.class, intent).setup().get();
        opened = activity;
        return activity;
    }

    private static Fragment shown(TeldaTorActivity activity) {
        // The fragment now in the random-chat container, or null when none is there.
        return activity.getSupportFragmentManager().findFragmentById(R.id.video_random_fragment);
    }

    /** Bob sends a peer message to the user. */
    private void send(String text) {
        RtmMessage message = bob.createMessage();
        message.setText(text);
        // No options or callback: whether delivery succeeded shows only in what the app does next.
        bob.sendMessageToPeer(me.id, message, null, null);
    }
}
