// Stand-in for the Agora video SDK (io.agora.rtc2 / io.agora.base; the served full-sdk needs Android native libraries that a JVM cannot load, so it stays out): options of joinChannel.
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Integer channelProfile;
    public Integer clientRoleType;
}
