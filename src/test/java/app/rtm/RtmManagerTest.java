/*
 * Drives the RtmManager singleton through a login, one message each way, an incoming call
 * invitation and a token renewal. A second client plays the peer. A dynamic proxy records every
 * call to the home UI listener as text, so the full sequence can be compared in order. Client
 * callbacks reach the test only when the main looper is idled, so idle runs after each group of
 * actions. The After method logs both clients out so the singleton carries no session into later
 * tests.
 */
package app.rtm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.home2.HomeRepository;
import app.rtm2.RtmEventHandler;
import cache.ContextCacheBase;
import com.belnevel.AppTest;
import com.belnevel.Recorder;
import com.belnevel.common.model.AgoraIo;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.SendMessageOptions;

/** RtmManager logs in with the token/mm token, renews it, and sends and receives peer messages and invitations. */
public class RtmManagerTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each entry is the listener method's name, followed by its first argument as rendered by
     * describe, if there is one.
     */
    private final List<String> home = new ArrayList<>();
    private final List<String> peerInbox = new ArrayList<>();
    /**
     * Created inside the test, so logout can only reach it after the test has got that far.
     */
    private RtmClient peer;

    @After
    public void logout() {
        RtmManager.INSTANCE.getClient().logout(null);
        peer.logout(null);
        // Logging out completes through looper callbacks, which are run here.
        idle();
    }

    @Test
    public void loginMessagesInvitationAndRenewReachTheHomeListener() {
        RtmManager rtm = RtmManager.INSTANCE;
        rtm.setConnectionState(null); // a Home started by an earlier test of the run may have logged it in
        // A proxy implements every method of the listener interface, so any call, even an
        // unexpected one, shows up in home and breaks the comparison.
        rtm.setUiListener((RtmEventHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {RtmEventHandler.class}, (proxy, method, args) -> {
                    home.add(method.getName() + (args == null ? "" : " " + describe(args[0])));
                    return null;
                }));
        String me = loggedInUser("Ana").id;
        Recorder token = new Recorder();
        // The real token request supplies the token used for the login below.
        new HomeRepository(new ContextCacheBase(context)).fetchRtmToken(token);
        waitFor(() -> !token.events.isEmpty());
        assertEquals(false, rtm.isLoggedIn(context)); // first call only creates the client
        // The login uses the token's mm value together with the session user's id as the user
        // name.
        rtm.getClient().login(((AgoraIo) token.events.get(0)).getTokenMm(), me, new LoginCallback());
        peer = RtmClient.createInstance(context, "app", new PeerListener());
        // The peer logs in as "u2", the id that messages and invitations are addressed to below.
        peer.login("token-peer", "u2", null);
        idle();
        assertTrue(rtm.isLoggedIn(context));
        assertEquals(List.of("onLoginFailed"), home); // the login-done event of the listener

        // The peer receives this as "hello from" plus the session user's id, recorded by
        // PeerListener.
        rtm.sendPeerMessage("u2", "hello");
        RtmMessage reply = peer.createMessage();
        reply.setText("hi back");
        peer.sendMessageToPeer(me, reply, new SendMessageOptions(), null);
        // The invitation reaches the home listener as onRemoteInvitationReceived, and the manager
        // keeps it for getRemoteInvitation.
        peer.getRtmCallManager().sendLocalInvitation(peer.getRtmCallManager().createLocalInvitation(me), null);
        rtm.getClient().renewToken("token-mm-2", new RenewTokenCallback());
        // One idle delivers the reply, the invitation and the renewal result, in the order
        // asserted below.
        idle();
        assertEquals(List.of("hello from " + me), peerInbox);
        assertEquals(List.of("onLoginFailed", "onMessageReceived hi back", "onRemoteInvitationReceived from u2",
                "onLoginFailed"), home);
        assertEquals("u2", rtm.getRemoteInvitation().getCallerId());
        // The retry count must be 0 after a successful login and renewal.
        assertEquals(0, rtm.getRetryCount());
    }

    private static String describe(Object arg) {
        // Invitations are shown by their caller id; any other argument goes through
        // String.valueOf, so null becomes "null".
        return arg instanceof RemoteInvitation ? "from " + ((RemoteInvitation) arg).getCallerId() : String.valueOf(arg);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private class PeerListener implements RtmClientListener {
        @Override public void onConnectionStateChanged(int state, int reason) {}
        /**
         * Stores each message as its text followed by the sender's id.
         */
        @Override public void onMessageReceived(RtmMessage message, String peerId) { peerInbox.add(message.getText() + " from " + peerId); }
        @Override public void onTokenExpired() {}
        @Override public void onTokenPrivilegeWillExpire() {}
        @Override public void onPeersOnlineStatusChanged(Map<String, Integer> status) {}
    }
}
