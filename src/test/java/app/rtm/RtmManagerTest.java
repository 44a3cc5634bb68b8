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
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.rtm2.RtmEventHandler;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.SendMessageOptions;

/** A40: RtmManager logs in, renews its token, and sends and receives peer messages and invitations. */
@RunWith(RobolectricTestRunner.class)
public class RtmManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> home = new ArrayList<>();
    private final List<String> peerInbox = new ArrayList<>();
    private RtmClient peer;

    @After
    public void logout() {
        RtmManager.INSTANCE.getClient().logout(null);
        peer.logout(null);
        idle();
    }

    @Test
    public void loginMessagesInvitationAndRenewReachTheHomeListener() {
        RtmManager rtm = RtmManager.INSTANCE;
        rtm.setUiListener((RtmEventHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {RtmEventHandler.class}, (proxy, method, args) -> {
                    home.add(method.getName() + (args == null ? "" : " " + describe(args[0])));
                    return null;
                }));
        assertEquals(false, rtm.isLoggedIn(context)); // first call only creates the client
        rtm.getClient().login("token-mm", "u1", new LoginCallback());
        peer = RtmClient.createInstance(context, "app", new PeerListener());
        peer.login("token-peer", "u2", null);
        idle();
        assertTrue(rtm.isLoggedIn(context));
        assertEquals(List.of("onLoginFailed"), home); // the login-done event of the listener

        rtm.sendPeerMessage("u2", "hello");
        RtmMessage reply = peer.createMessage();
        reply.setText("hi back");
        peer.sendMessageToPeer("u1", reply, new SendMessageOptions(), null);
        peer.getRtmCallManager().sendLocalInvitation(peer.getRtmCallManager().createLocalInvitation("u1"), null);
        rtm.getClient().renewToken("token-mm-2", new RenewTokenCallback());
        idle();
        assertEquals(List.of("hello from u1"), peerInbox);
        assertEquals(List.of("onLoginFailed", "onMessageReceived hi back", "onRemoteInvitationReceived from u2",
                "onLoginFailed"), home);
        assertEquals("u2", rtm.getRemoteInvitation().getCallerId());
        assertEquals(0, rtm.getRetryCount());
    }

    private static String describe(Object arg) {
        return arg instanceof RemoteInvitation ? "from " + ((RemoteInvitation) arg).getCallerId() : String.valueOf(arg);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private class PeerListener implements RtmClientListener {
        @Override public void onConnectionStateChanged(int state, int reason) {}
        @Override public void onMessageReceived(RtmMessage message, String peerId) { peerInbox.add(message.getText() + " from " + peerId); }
        @Override public void onTokenExpired() {}
        @Override public void onTokenPrivilegeWillExpire() {}
        @Override public void onPeersOnlineStatusChanged(Map<String, Integer> status) {}
    }
}
