/*
 * Tests VideoCallActivity with two RTM clients in one JVM: the app's RtmManager client logged in
 * as me and a second RtmClient logged in as Bea. A proxy records every call event Bea receives.
 * For an outgoing call, the test checks the invitation's content and that the screen finishes when
 * Bea refuses. For an incoming call, call() sends Bea's invitation and received() opens the screen
 * with the content that RtmManager holds. Accepting or refusing is checked on Bea's side, and so
 * is the blur from SettingsRoutes, which shows up as the presenter's isVerified. Every step runs
 * the main looper through idle() so that SDK callbacks land.
 */
package com.belnevel.video.call.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.rtm.LoginCallback;
import app.rtm.RtmManager;
import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.common.model.AgoraIo;
import com.belnevel.common.model.CallConfig;
import com.belnevel.common.model.User;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;
import server.Db;
import server.SettingsRoutes;

/**
 * Start a call and receive a call through the call host and its invitation screen,
 * with a second RTM client of this JVM as the other user; the received call's config carries the
 * user's saved video blur.
 */
public class VideoCallActivityTest extends AppTest {
    /**
     * Holds the names of the peer's listener methods in call order; the tests read the last one to
     * see how an invitation ended.
     */
    private final List<String> peerEvents = new ArrayList<>();
    /**
     * Holds the RemoteInvitation arguments that reached the peer, in order of arrival.
     */
    private final List<Object> peerInvitations = new ArrayList<>();
    private RtmClient peer;
    private Db.User me;
    private Db.User bea;

    @Before
    public void twoClients() {
        me = loggedInUser("Me");
        bea = server.db.addUser("Bea", "bea@example.com", "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The app client is initialised and logged in as me before the peer is created, so both
        // clients are online before any invitation.
        RtmManager.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        RtmManager.INSTANCE.getClient().login("token-me", me.id, new LoginCallback());
        peer = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "app", null);
        peer.login("token-bea", bea.id, null);
        // The proxy implements every method of RtmCallEventListener. It logs the method name,
        // keeps any RemoteInvitation passed as first argument, and returns null.
        peer.getRtmCallManager().setEventListener((RtmCallEventListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {RtmCallEventListener.class}, (proxy, method, args) -> {
                    peerEvents.add(method.getName());
                    // The args check guards against methods that are called with no arguments.
                    if (args != null && (args[0] instanceof RemoteInvitation)) peerInvitations.add(args[0]);
                    return null;
                }));
        // Runs the queued main-looper tasks, so the login callbacks have been delivered before the
        // test starts.
        idle();
    }

    @After
    public void logout() {
        // Both clients are logged out after each test, because RtmManager.INSTANCE keeps its
        // client from one test to the next.
        RtmManager.INSTANCE.getClient().logout(null);
        peer.logout(null);
        idle();
    }

    @Test
    public void outgoingCallInvitesThePeerAndEndsWhenRefused() throws Exception {
        User user = new User();
        user.setUserId(bea.id);
        user.setUserName("Bea");
        CallConfig config = new CallConfig();
        config.setCallConfigCallWait(30);
        // "call_invitation" selects the outgoing path, which sends the invitation to the user in
        // the extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCallActivity.class)
                .putExtra("key_video_call_invitation_received", "call_invitation")
                .putExtra("key_video_call_user", user)
                .putExtra("key_video_call_call_config", config)
                .putExtra("key_video_call_agora_io", new AgoraIo("call_1", null, "cc"));
        VideoCallActivity activity = Robolectric.buildActivity(VideoCallActivity.class, intent).setup().get();
        idle();
        assertTrue(((TextView) activity.findViewById(R.id.video_call_invitation_txt_name)).getText().toString().startsWith("Bea"));
        // Exactly one event has reached Bea: the invitation, with nothing else before or after it.
        assertEquals(List.of("onRemoteInvitationReceived"), peerEvents);
        RemoteInvitation invitation = (RemoteInvitation) peerInvitations.get(0);
        assertEquals(me.id, invitation.getCallerId());
        JSONObject content = new JSONObject(invitation.getContent());
        assertEquals("call_1", content.getString("channelName"));
        assertEquals(me.id, content.getString("userId"));
        // The outgoing content carries "call_received", so the receiving side opens in received
        // mode.
        assertEquals("call_received", content.getString("key_video_call_invitation_received"));

        // Bea refuses, and the caller's screen must finish in reaction.
        peer.getRtmCallManager().refuseRemoteInvitation(invitation, null);
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void incomingCallIsConfirmedThenAcceptedOrRefused() throws Exception {
        call();
        VideoCallActivity activity = received();
        // The accept button gets its listener only once the screen is bound to the received
        // invitation.
        waitFor(() -> activity.findViewById(R.id.video_call_invitation_fab_accept).hasOnClickListeners());
        assertTrue(((TextView) activity.findViewById(R.id.video_call_invitation_txt_name)).getText().toString().startsWith("Bea"));
        assertEquals(true, activity.presenter.isVerified()); // the server's call config: my saved blur (on)
        activity.findViewById(R.id.video_call_invitation_fab_accept).performClick();
        idle();
        assertEquals("onLocalInvitationAccepted", peerEvents.get(peerEvents.size() - 1));

        // With the saved blur set to 0, the config that the server sends for the next call makes
        // isVerified false.
        SettingsRoutes.of(server.db, me).videoBlur = 0;
        call();
        VideoCallActivity second = received();
        waitFor(() -> second.findViewById(R.id.video_call_invitation_fab_cancel).hasOnClickListeners());
        assertEquals(false, second.presenter.isVerified());
        // Cancelling an invitation that was not accepted refuses it, and Bea's last event shows
        // that.
        second.findViewById(R.id.video_call_invitation_fab_cancel).performClick(); // not accepted: refuses
        idle();
        assertEquals("onLocalInvitationRefused", peerEvents.get(peerEvents.size() - 1));
        assertTrue(second.isFinishing());
    }

    /** The SDK reports the accepted call's invitation failed (the answer never reached the caller): the call screen closes. */
    @Test
    public void acceptedCallWhoseInvitationFailsCloses() throws Exception {
        call();
        VideoCallActivity activity = received();
        waitFor(() -> activity.findViewById(R.id.video_call_invitation_fab_accept).hasOnClickListeners());
        activity.findViewById(R.id.video_call_invitation_fab_accept).performClick();
        idle();
        // The failure callback is fired by hand on the invitation that RtmManager holds.
        RtmManager.INSTANCE.onRemoteInvitationFailure(RtmManager.INSTANCE.getRemoteInvitation(), 4);
        idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds an invitation from Bea to me. callConfig is a JSON string nested inside the content,
     * and its call wait of 30 matches the outgoing test.
     */
    private LocalInvitation call() throws Exception {
        LocalInvitation invitation = peer.getRtmCallManager().createLocalInvitation(me.id);
        JSONObject content = new JSONObject()
                .put("userId", bea.id).put("userName", "Bea").put("userAge", 25).put("channelName", "call_2")
                .put("tokenCc", "cc").put("historicId", "h1").put("callInvitationUserId", bea.id)
                .put("callConfig", "{\"call_config_coin_value\":10,\"call_config_call_wait\":30}");
        invitation.setContent(content.toString());
        // The invitation is sent and the looper run, so that RtmManager has stored it before
        // received() reads it.
        peer.getRtmCallManager().sendLocalInvitation(invitation, null);
        idle();
        return invitation;
    }

    /**
     * Opens the screen in received mode with the content that RtmManager stored, so the test
     * depends on a call() having run first.
     */
    private VideoCallActivity received() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCallActivity.class)
                .putExtra("key_video_call_invitation_received", "call_received")
                .putExtra("key_video_call_received_content", RtmManager.INSTANCE.getRemoteInvitation().getContent());
        return Robolectric.buildActivity(VideoCallActivity.class, intent).setup().get();
    }

    /**
     * Runs every task already posted to the main looper, where the SDK callbacks and UI updates
     * arrive.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
