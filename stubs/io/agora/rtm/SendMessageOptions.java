// Stand-in for Agora RTM (io.agora.rtm, not served here): options of a peer message (kept, not used by the relay).
package io.agora.rtm;

public class SendMessageOptions {
    public boolean enableOfflineMessaging;
}
