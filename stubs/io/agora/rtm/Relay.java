// Stand-in for Agora RTM (io.agora.rtm, not served here): the in-process relay that joins every
// RtmClient of this JVM. It keeps who is logged in and who is in which channel, and delivers each
// event by posting it to the main Looper, so callbacks arrive asynchronously on the UI thread (a
// Robolectric test drives them by idling the main looper).
package io.agora.rtm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Relay {
    static final Map<String, RtmClient> online = new HashMap<>();
    static final Map<String, List<RtmChannel>> channels = new HashMap<>();

    private Relay() {
    }

    static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    static <T> void succeed(final ResultCallback<T> callback, final T result) {
        if (callback != null) post(() -> callback.onSuccess(result));
    }

    static void fail(final ResultCallback<?> callback, final int code, final String text) {
        if (callback != null) post(() -> callback.onFailure(new ErrorInfo(code, text)));
    }

    static synchronized List<RtmChannel> members(String channelId) {
        List<RtmChannel> list = channels.get(channelId);
        if (list == null) {
            list = new ArrayList<>();
            channels.put(channelId, list);
        }
        return list;
    }
}
