// Stand-in for a renamed ExoPlayer RTSP (not served) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package com.google.android.exoplayer2.source.rtsp;

public final class b_2 {
    private b_2() {
    }

    public interface a_2 {
    }
}
