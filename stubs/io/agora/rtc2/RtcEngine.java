// Stand-in for the Agora video SDK (io.agora.rtc2; the served full-sdk needs Android native
// libraries that a JVM cannot load, so it stays out): an in-process engine. Engines of one JVM that
// join the same channel name meet there: joinChannel reports onJoinChannelSuccess to the joiner and
// onUserJoined to both sides, leaveChannel reports onUserOffline to the others. No audio or video
// flows; the preview and frame observer are kept but get no frames. Events are posted to the main Looper.
package io.agora.rtc2;

import android.os.Handler;
import android.os.Looper;

import io.agora.rtc2.video.IVideoFrameObserver;
import io.agora.rtc2.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RtcEngine {
    /** Return codes of the calls. */
    public static final int ERR_OK = 0, ERR_INVALID_ARGUMENT = -2, ERR_NOT_READY = -3, ERR_REFUSED = -5;
    /** onUserOffline reason when the user left on purpose. */
    public static final int USER_OFFLINE_QUIT = 0;

    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();
    private static final Random random = new Random();
    private static RtcEngine current;

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private boolean destroyed;
    private boolean videoEnabled;
    private boolean previewing;
    private IVideoFrameObserver videoFrameObserver;
    private VideoCanvas localCanvas;
    private String token;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** A new engine, which becomes the one destroy() releases. */
    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config == null || config.mContext == null || config.mAppId == null || config.mAppId.isEmpty()) {
            throw new IllegalArgumentException("RtcEngineConfig needs a context and an app id");
        }
        current = new RtcEngine(config.mEventHandler);
        return current;
    }

    /** Leaves the channel of the engine created last and releases it. */
    public static synchronized void destroy() {
        if (current != null) {
            current.leaveChannel();
            current.destroyed = true;
            current = null;
        }
    }

    public int setAudioProfile(int profile, int scenario) {
        return destroyed ? ERR_NOT_READY : ERR_OK;
    }

    public int enableVideo() {
        if (destroyed) return ERR_NOT_READY;
        videoEnabled = true;
        return ERR_OK;
    }

    public int registerVideoFrameObserver(IVideoFrameObserver observer) {
        if (destroyed) return ERR_NOT_READY;
        videoFrameObserver = observer;
        return ERR_OK;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        if (destroyed) return ERR_NOT_READY;
        localCanvas = canvas;
        return ERR_OK;
    }

    /** Shows a remote user's video in the canvas (no media flows in this stand-in). */
    public int setupRemoteVideo(VideoCanvas canvas) {
        if (destroyed) return ERR_NOT_READY;
        return canvas == null ? ERR_INVALID_ARGUMENT : ERR_OK;
    }

    public int startPreview() {
        if (destroyed) return ERR_NOT_READY;
        previewing = true;
        return ERR_OK;
    }

    public int stopPreview() {
        previewing = false;
        return ERR_OK;
    }

    public int renewToken(String token) {
        if (destroyed || channel == null) return ERR_REFUSED;
        if (token == null || token.isEmpty()) return ERR_INVALID_ARGUMENT;
        this.token = token;
        return ERR_OK;
    }

    /** Joins the channel as uid (a random uid when 0); the others in it are told. */
    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        final List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            if (destroyed) return ERR_NOT_READY;
            if (channelId == null || channelId.isEmpty()) return ERR_INVALID_ARGUMENT;
            if (channel != null) return ERR_REFUSED;
            List<RtcEngine> members = channels.get(channelId);
            if (members == null) channels.put(channelId, members = new ArrayList<>());
            others = new ArrayList<>(members);
            members.add(this);
            this.channel = channelId;
            this.uid = uid != 0 ? uid : 1 + random.nextInt(Integer.MAX_VALUE - 1);
            this.token = token;
        }
        final String joined = channelId;
        final int me = this.uid;
        post(() -> {
            if (handler != null) handler.onJoinChannelSuccess(joined, me, 0);
            for (RtcEngine other : others) {
                if (other.handler != null) other.handler.onUserJoined(me, 0);
                if (handler != null) handler.onUserJoined(other.uid, 0);
            }
        });
        return ERR_OK;
    }

    /** Leaves the channel; the others in it get onUserOffline. */
    public int leaveChannel() {
        final List<RtcEngine> others;
        final int me;
        synchronized (RtcEngine.class) {
            if (channel == null) return ERR_OK;
            List<RtcEngine> members = channels.get(channel);
            members.remove(this);
            if (members.isEmpty()) channels.remove(channel);
            others = new ArrayList<>(members);
            me = uid;
            channel = null;
        }
        post(() -> {
            for (RtcEngine other : others) {
                if (other.handler != null) other.handler.onUserOffline(me, USER_OFFLINE_QUIT);
            }
        });
        return ERR_OK;
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
