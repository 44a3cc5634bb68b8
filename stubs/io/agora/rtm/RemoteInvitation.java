// Stand-in for Agora RTM (io.agora.rtm, not served here): a call invitation as the callee receives it.
package io.agora.rtm;

/**
 * Copies the caller invitation's content and channel id when built; its state starts at PENDING.
 */
public class RemoteInvitation {
    static final int PENDING = 0, ACCEPTED = 1, REFUSED = 2, CANCELED = 3;

    private final String callerId;
    private final String content;
    private final String channelId;
    private String response;
    final LocalInvitation local;
    final RtmCallManager callee;
    int state = PENDING;

    RemoteInvitation(String callerId, LocalInvitation local, RtmCallManager callee) {
        this.callerId = callerId;
        this.content = local.getContent();
        this.channelId = local.getChannelId();
        this.local = local;
        this.callee = callee;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getContent() {
        return content;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
