// Stand-in for Agora RTM (io.agora.rtm, not served here): a text message sent to a peer or a channel.
package io.agora.rtm;

public class RtmMessage {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    RtmMessage copy() {
        RtmMessage message = new RtmMessage();
        message.text = text;
        return message;
    }
}
