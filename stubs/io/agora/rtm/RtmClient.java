// Stand-in for Agora RTM (io.agora.rtm, not served here): a client of the in-process relay (see
// Relay). login(token, userId) puts it online under userId; peer messages, call invitations and
// channels then reach the other clients of this JVM. The token is kept but not checked.
package io.agora.rtm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RtmClient {
    /** Connection states given to RtmClientListener.onConnectionStateChanged. */
    public static final int CONNECTION_STATE_DISCONNECTED = 1, CONNECTION_STATE_CONNECTING = 2,
            CONNECTION_STATE_CONNECTED = 3, CONNECTION_STATE_RECONNECTING = 4, CONNECTION_STATE_ABORTED = 5;
    /** Reasons given with a state change. */
    public static final int CONNECTION_CHANGE_REASON_LOGIN = 1, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2,
            CONNECTION_CHANGE_REASON_LOGOUT = 8, CONNECTION_CHANGE_REASON_REMOTE_LOGIN = 7;
    /** ResultCallback error codes. */
    public static final int LOGIN_ERR_INVALID_ARGUMENT = 3, LOGIN_ERR_ALREADY_LOGIN = 8,
            ERR_NOT_LOGGED_IN = 102, PEER_MESSAGE_ERR_PEER_UNREACHABLE = 3;

    private final RtmClientListener listener;
    private final RtmCallManager callManager;
    private final List<RtmChannel> channels = new ArrayList<>();
    private String userId;
    private String token;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
        this.callManager = new RtmCallManager(this);
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("appId is empty");
        return new RtmClient(listener);
    }

    /** The user id this client is logged in as, or null. */
    String getUserId() {
        return userId;
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        RtmClient replaced;
        synchronized (Relay.class) {
            // Only a null or blank id is refused here; Agora RTM also refuses ids over 64 bytes or
            // with characters outside its allowed set.
            if (userId == null || userId.trim().isEmpty()) {
                Relay.fail(callback, LOGIN_ERR_INVALID_ARGUMENT, "invalid user id");
                return;
            }
            if (this.userId != null) {
                Relay.fail(callback, LOGIN_ERR_ALREADY_LOGIN, "already logged in");
                return;
            }
            replaced = Relay.online.put(userId, this);
            this.userId = userId;
            this.token = token;
        }
        if (replaced != null) {
            // The same user logging in elsewhere drops the older client.
            replaced.dropConnection(CONNECTION_STATE_ABORTED, CONNECTION_CHANGE_REASON_REMOTE_LOGIN);
        }
        state(CONNECTION_STATE_CONNECTING, CONNECTION_CHANGE_REASON_LOGIN);
        state(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
        Relay.succeed(callback, null);
    }

    public void logout(ResultCallback<Void> callback) {
        if (userId == null) {
            Relay.fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        dropConnection(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGE_REASON_LOGOUT);
        Relay.succeed(callback, null);
    }

    public void renewToken(String token, ResultCallback<Void> callback) {
        if (userId == null) {
            Relay.fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        this.token = token;
        Relay.succeed(callback, null);
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    /**
     * The options argument is ignored, so a message to an offline peer always fails here, while
     * Agora RTM can keep it when offline messaging is enabled; no size limit is checked either.
     */
    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options,
                                  ResultCallback<Void> callback) {
        final RtmClient peer;
        final String from = userId;
        synchronized (Relay.class) {
            peer = Relay.online.get(peerId);
        }
        if (from == null) {
            Relay.fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (peer == null) {
            Relay.fail(callback, PEER_MESSAGE_ERR_PEER_UNREACHABLE, "peer offline");
            return;
        }
        final RtmMessage sent = message.copy();
        Relay.post(() -> {
            if (peer.listener != null) peer.listener.onMessageReceived(sent, from);
        });
        Relay.succeed(callback, null);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    /**
     * Always gives a new channel here, even for an empty or repeated id, while Agora RTM returns
     * null for an invalid id or one this client already created.
     */
    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        RtmChannel channel = new RtmChannel(this, channelId, listener);
        synchronized (Relay.class) {
            channels.add(channel);
        }
        return channel;
    }

    public void release() {
        if (userId != null) dropConnection(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGE_REASON_LOGOUT);
    }

    private void dropConnection(int state, int reason) {
        List<RtmChannel> joined;
        synchronized (Relay.class) {
            if (userId != null && Relay.online.get(userId) == this) Relay.online.remove(userId);
            userId = null;
            joined = new ArrayList<>(channels);
        }
        for (RtmChannel channel : joined) channel.leaveQuietly();
        state(state, reason);
    }

    private void state(final int state, final int reason) {
        Relay.post(() -> {
            if (listener != null) listener.onConnectionStateChanged(state, reason);
        });
    }
}
