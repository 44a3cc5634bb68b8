// Stand-in for Agora RTM (io.agora.rtm, not served here): a channel shared by the clients of this
// JVM that joined the same channel id; messages go to every other member's RtmChannelListener.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

public class RtmChannel {
    public static final int ERR_NOT_JOINED = 1, ERR_NOT_LOGGED_IN = 102;

    private final RtmClient client;
    private final String id;
    private final RtmChannelListener listener;
    private String memberId;

    RtmChannel(RtmClient client, String id, RtmChannelListener listener) {
        this.client = client;
        this.id = id;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public void join(ResultCallback<Void> callback) {
        final List<RtmChannel> others;
        synchronized (Relay.class) {
            if (client.getUserId() == null) {
                Relay.fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<RtmChannel> members = Relay.members(id);
            if (!members.contains(this)) members.add(this);
            memberId = client.getUserId();
            others = new ArrayList<>(members);
        }
        Relay.succeed(callback, null);
        final RtmChannelMember me = new RtmChannelMember(memberId, id);
        final int count = others.size();
        Relay.post(() -> {
            for (RtmChannel member : others) {
                if (member.listener == null) continue;
                if (member != this) member.listener.onMemberJoined(me);
                member.listener.onMemberCountUpdated(count);
            }
        });
    }

    public void leave(ResultCallback<Void> callback) {
        if (!leaveQuietly()) {
            Relay.fail(callback, ERR_NOT_JOINED, "not in channel");
            return;
        }
        Relay.succeed(callback, null);
    }

    /**
     * No message size or send rate is checked here, while Agora RTM refuses messages over 32 KB or
     * sent too fast.
     */
    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        final List<RtmChannel> others;
        synchronized (Relay.class) {
            if (memberId == null) {
                Relay.fail(callback, ERR_NOT_JOINED, "not in channel");
                return;
            }
            others = new ArrayList<>(Relay.members(id));
        }
        others.remove(this);
        final RtmChannelMember me = new RtmChannelMember(memberId, id);
        final RtmMessage sent = message.copy();
        Relay.succeed(callback, null);
        Relay.post(() -> {
            for (RtmChannel member : others) {
                if (member.listener != null) member.listener.onMessageReceived(sent.copy(), me);
            }
        });
    }

    public void release() {
        leaveQuietly();
    }

    /** Leaves the channel, telling the other members; false when this channel was not joined. */
    boolean leaveQuietly() {
        final List<RtmChannel> others;
        final RtmChannelMember me;
        synchronized (Relay.class) {
            if (memberId == null) return false;
            List<RtmChannel> members = Relay.members(id);
            members.remove(this);
            others = new ArrayList<>(members);
            me = new RtmChannelMember(memberId, id);
            memberId = null;
        }
        final int count = others.size();
        Relay.post(() -> {
            for (RtmChannel member : others) {
                if (member.listener == null) continue;
                member.listener.onMemberLeft(me);
                member.listener.onMemberCountUpdated(count);
            }
        });
        return true;
    }
}
