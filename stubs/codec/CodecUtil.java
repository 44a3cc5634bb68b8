// Stand-in for a renamed ExoPlayer (MediaCodecUtil) internal that the merged dispatchers (app.camera2.DispatchHandler, camera.*) name; only what they use.
package codec;

import java.util.regex.Pattern;

public final class CodecUtil {
    public static final Pattern CODEC_PATTERN = Pattern.compile("^\\D?(\\d+)$");

    private CodecUtil() {
    }

    /** Scores a codec for a format: 1 supported, 0 not, -1 unknown. */
    public interface ScoreProvider {
        int tryMatch(Object codec);
    }

    public static class DecoderQueryException extends Exception {
    }
}
