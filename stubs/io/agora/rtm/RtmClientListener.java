// Stand-in for Agora RTM (io.agora.rtm, not served here): connection and peer-message events of a client.
package io.agora.rtm;

import java.util.Map;

public interface RtmClientListener {
    /** state: 1 disconnected, 2 connecting, 3 connected, 4 reconnecting, 5 aborted (see RtmClient). */
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onTokenExpired();

    default void onTokenPrivilegeWillExpire() {
    }

    void onPeersOnlineStatusChanged(Map<String, Integer> status);
}
