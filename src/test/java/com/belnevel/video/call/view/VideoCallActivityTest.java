package com.belnevel.video.call.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.android.controller.ActivityController;

import app.rtm.LoginCallback;
import app.rtm.RtmManager;
import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.common.model.AgoraIo;
import com.belnevel.common.model.User;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;

/** A24 (start a call) and A25 (receive a call): the call host and a second RTM client of this JVM. */
public class VideoCallActivityTest extends AppTest {
    private final List<String> peerEvents = new ArrayList<>();
    private final List<Object> peerInvitations = new ArrayList<>();
    private RtmClient peer;

    @Before
    public void twoClients() {
        RtmManager.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        RtmManager.INSTANCE.getClient().login("token-me", "me", new LoginCallback());
        peer = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "app", null);
        peer.login("token-bea", "bea", null);
        peer.getRtmCallManager().setEventListener((RtmCallEventListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {RtmCallEventListener.class}, (proxy, method, args) -> {
                    peerEvents.add(method.getName());
                    if (args != null && (args[0] instanceof RemoteInvitation)) peerInvitations.add(args[0]);
                    return null;
                }));
        idle();
    }

    @After
    public void logout() {
        RtmManager.INSTANCE.getClient().logout(null);
        peer.logout(null);
        idle();
    }

    @Test
    public void outgoingCallInvitesThePeerAndEndsWhenRefused() throws Exception {
        User bea = new User();
        bea.setUserId("bea");
        bea.setUserName("Bea");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCallActivity.class)
                .putExtra("key_video_call_invitation_received", "call_invitation")
                .putExtra("key_video_call_user", bea)
                .putExtra("key_video_call_agora_io", new AgoraIo("call_1", null, "cc"));
        ActivityController<VideoCallActivity> controller = Robolectric.buildActivity(VideoCallActivity.class, intent).setup();
        idle();
        VideoCallActivity activity = controller.get();
        assertEquals("Bea", ((TextView) activity.findViewById(R.id.txt_video_call_name)).getText().toString());
        assertEquals(List.of("onRemoteInvitationReceived"), peerEvents);
        RemoteInvitation invitation = (RemoteInvitation) peerInvitations.get(0);
        assertEquals("me", invitation.getCallerId());
        JSONObject content = new JSONObject(invitation.getContent());
        assertEquals("call_1", content.getString("channelName"));
        assertEquals("call_received", content.getString("key_video_call_invitation_received"));

        peer.getRtmCallManager().refuseRemoteInvitation(invitation, null);
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void incomingCallShowsTheCallerAndAcceptOrEndAnswersIt() {
        call();
        VideoCallActivity activity = received();
        assertEquals("Bea", ((TextView) activity.findViewById(R.id.txt_video_call_name)).getText().toString());
        activity.findViewById(R.id.btn_video_call_accept).performClick();
        idle();
        assertEquals("onLocalInvitationAccepted", peerEvents.get(peerEvents.size() - 1));

        call();
        VideoCallActivity second = received();
        second.findViewById(R.id.btn_video_call_end).performClick(); // not accepted yet: refuses
        idle();
        assertEquals("onLocalInvitationRefused", peerEvents.get(peerEvents.size() - 1));
        assertTrue(second.isFinishing());
    }

    private LocalInvitation call() {
        LocalInvitation invitation = peer.getRtmCallManager().createLocalInvitation("me");
        invitation.setContent("{\"userName\":\"Bea\",\"channelName\":\"call_2\"}");
        peer.getRtmCallManager().sendLocalInvitation(invitation, null);
        idle();
        return invitation;
    }

    private VideoCallActivity received() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCallActivity.class)
                .putExtra("key_video_call_invitation_received", "call_received")
                .putExtra("key_video_call_received_content", RtmManager.INSTANCE.getRemoteInvitation().getContent());
        return Robolectric.buildActivity(VideoCallActivity.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
