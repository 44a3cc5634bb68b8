// Stand-in for Agora RTM (io.agora.rtm, not served here): call invitations between two logged-in
// clients of this JVM. Sending reaches the callee's listener (onRemoteInvitationReceived); accept,
// refuse and cancel reach both sides' listeners.
package io.agora.rtm;

public class RtmCallManager {
    /** Error code given to onLocalInvitationFailure when the callee is not logged in. */
    public static final int INVITATION_ERR_PEER_OFFLINE = 4;
    /** ResultCallback error codes. */
    public static final int ERR_NOT_LOGGED_IN = 102, ERR_INVALID_INVITATION = 103;

    private final RtmClient client;
    private RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    /**
     * Pending invitations never expire here and onRemoteInvitationFailure is never called; in
     * Agora RTM an unanswered invitation times out with a failure reported on both sides.
     */
    public void sendLocalInvitation(final LocalInvitation invitation, ResultCallback<Void> callback) {
        if (client.getUserId() == null) {
            Relay.fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (invitation == null || invitation.remote != null) {
            Relay.fail(callback, ERR_INVALID_INVITATION, "invalid invitation");
            return;
        }
        invitation.caller = this;
        final RtmClient callee;
        synchronized (Relay.class) {
            callee = Relay.online.get(invitation.getCalleeId());
        }
        Relay.succeed(callback, null);
        if (callee == null) {
            Relay.post(() -> {
                if (listener != null) listener.onLocalInvitationFailure(invitation, INVITATION_ERR_PEER_OFFLINE);
            });
            return;
        }
        final RtmCallManager calleeManager = callee.getRtmCallManager();
        final RemoteInvitation remote = new RemoteInvitation(client.getUserId(), invitation, calleeManager);
        invitation.remote = remote;
        Relay.post(() -> {
            if (listener != null) listener.onLocalInvitationReceivedByPeer(invitation);
            if (calleeManager.listener != null) calleeManager.listener.onRemoteInvitationReceived(remote);
        });
    }

    public void acceptRemoteInvitation(final RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (!answer(invitation, RemoteInvitation.ACCEPTED, callback)) return;
        Relay.post(() -> {
            if (listener != null) listener.onRemoteInvitationAccepted(invitation);
            RtmCallEventListener caller = invitation.local.caller.listener;
            if (caller != null) caller.onLocalInvitationAccepted(invitation.local, invitation.getResponse());
        });
    }

    public void refuseRemoteInvitation(final RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (!answer(invitation, RemoteInvitation.REFUSED, callback)) return;
        Relay.post(() -> {
            if (listener != null) listener.onRemoteInvitationRefused(invitation);
            RtmCallEventListener caller = invitation.local.caller.listener;
            if (caller != null) caller.onLocalInvitationRefused(invitation.local, invitation.getResponse());
        });
    }

    public void cancelLocalInvitation(final LocalInvitation invitation, ResultCallback<Void> callback) {
        final RemoteInvitation remote = invitation == null ? null : invitation.remote;
        synchronized (Relay.class) {
            if (remote == null || remote.state != RemoteInvitation.PENDING) {
                Relay.fail(callback, ERR_INVALID_INVITATION, "no pending invitation");
                return;
            }
            remote.state = RemoteInvitation.CANCELED;
        }
        Relay.succeed(callback, null);
        Relay.post(() -> {
            if (listener != null) listener.onLocalInvitationCanceled(invitation);
            if (remote.callee.listener != null) remote.callee.listener.onRemoteInvitationCanceled(remote);
        });
    }

    private boolean answer(RemoteInvitation invitation, int state, ResultCallback<Void> callback) {
        synchronized (Relay.class) {
            if (invitation == null || invitation.callee != this || invitation.state != RemoteInvitation.PENDING) {
                Relay.fail(callback, ERR_INVALID_INVITATION, "no pending invitation");
                return false;
            }
            invitation.state = state;
            invitation.local.setResponse(invitation.getResponse());
        }
        Relay.succeed(callback, null);
        return true;
    }
}
