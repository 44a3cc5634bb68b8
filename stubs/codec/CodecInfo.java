// Stand-in for a renamed ExoPlayer (MediaCodecInfo) internal that the merged dispatchers (app.camera2.DispatchHandler, camera.*) name; only what they use.
package codec;

public class CodecInfo {
    /** The stand-in plays no media, so no format is supported. */
    public boolean isFormatSupported(player.Format format) throws CodecUtil.DecoderQueryException {
        return false;
    }
}
