// Stand-in for the Agora video SDK (io.agora.rtc2 / io.agora.base; the served full-sdk needs Android native libraries that a JVM cannot load, so it stays out): the view a user's video is drawn in.
package io.agora.rtc2.video;

import android.view.View;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1, RENDER_MODE_FIT = 2;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
