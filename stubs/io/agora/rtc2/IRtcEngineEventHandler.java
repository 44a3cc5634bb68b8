// Stand-in for the Agora video SDK (io.agora.rtc2 / io.agora.base; the served full-sdk needs Android native libraries that a JVM cannot load, so it stays out): engine events; override the ones needed.
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    /** reason: 0 the user left, 1 dropped. */
    public void onUserOffline(int uid, int reason) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onError(int err) {
    }

    public void onTokenPrivilegeWillExpire(String token) {
    }

    public void onRequestToken() {
    }

    public void onNetworkTypeChanged(int type) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public static class RemoteVideoStats {
        public int uid;
        public int width;
        public int height;
    }
}
