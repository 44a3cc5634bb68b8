// Stand-in for the Agora video SDK (io.agora.rtc2 / io.agora.base; the served full-sdk needs Android native libraries that a JVM cannot load, so it stays out): what RtcEngine.create needs.
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public IRtcEngineEventHandler mEventHandler;
}
