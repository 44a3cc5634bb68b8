package io.agora.rtm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Two clients of the in-process RTM relay reach each other: a peer message and a call invitation. */
@RunWith(RobolectricTestRunner.class)
public class RtmRelayTest {
    private final List<String> events = new ArrayList<>();
    private final RtmClient alice = client("alice");
    private final RtmClient bob = client("bob");

    @After
    public void logout() {
        alice.logout(null);
        bob.logout(null);
    }

    @Test
    public void peerMessageReachesTheOtherClientAndFailsForAnOfflinePeer() {
        RtmMessage message = alice.createMessage();
        message.setText("hi");
        alice.sendMessageToPeer("bob", message, new SendMessageOptions(), null);
        alice.sendMessageToPeer("carol", message, new SendMessageOptions(), callback("alice"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("bob got hi from alice", "alice failed 3"), events);
    }

    @Test
    public void invitationIsReceivedAndItsAcceptReachesTheCaller() {
        LocalInvitation invitation = alice.getRtmCallManager().createLocalInvitation("bob");
        invitation.setChannelId("room1");
        alice.getRtmCallManager().sendLocalInvitation(invitation, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("bob invited by alice to room1"), events);
        events.clear();
        bob.getRtmCallManager().acceptRemoteInvitation(received, callback("bob"));
        bob.getRtmCallManager().acceptRemoteInvitation(received, callback("bob"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("bob ok", "bob accepted", "alice accepted by bob", "bob failed 103"), events);
    }

    private RemoteInvitation received;

    private RtmClient client(String name) {
        RtmClient client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "app", new RtmClientListener() {
            public void onConnectionStateChanged(int state, int reason) {}
            public void onMessageReceived(RtmMessage message, String peerId) {
                events.add(name + " got " + message.getText() + " from " + peerId);
            }
            public void onTokenExpired() {}
            public void onPeersOnlineStatusChanged(Map<String, Integer> status) {}
        });
        client.getRtmCallManager().setEventListener(new RtmCallEventListener() {
            public void onLocalInvitationReceivedByPeer(LocalInvitation i) {}
            public void onLocalInvitationAccepted(LocalInvitation i, String response) {
                events.add(name + " accepted by " + i.getCalleeId());
            }
            public void onLocalInvitationRefused(LocalInvitation i, String response) {}
            public void onLocalInvitationCanceled(LocalInvitation i) {}
            public void onLocalInvitationFailure(LocalInvitation i, int errorCode) {}
            public void onRemoteInvitationReceived(RemoteInvitation i) {
                received = i;
                events.add(name + " invited by " + i.getCallerId() + " to " + i.getChannelId());
            }
            public void onRemoteInvitationAccepted(RemoteInvitation i) {
                events.add(name + " accepted");
            }
            public void onRemoteInvitationRefused(RemoteInvitation i) {}
            public void onRemoteInvitationCanceled(RemoteInvitation i) {}
            public void onRemoteInvitationFailure(RemoteInvitation i, int errorCode) {}
        });
        client.login("token", name, null);
        return client;
    }

    private ResultCallback<Void> callback(String name) {
        return new ResultCallback<Void>() {
            public void onSuccess(Void v) {
                events.add(name + " ok");
            }
            public void onFailure(ErrorInfo e) {
                events.add(name + " failed " + e.getErrorCode());
            }
        };
    }
}
