package logging;

import kotlin.jvm.internal.Intrinsics;

/**
 * Starts a debug message: checks that the tag (named tagName) is set and returns a builder that
 * holds the prefix, to which the caller appends the value.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static StringBuilder messageBuilder(String tag, String tagName, String prefix) {
        Intrinsics.checkNotNullExpressionValue(tag, tagName);
        return new StringBuilder(prefix);
    }

    public static StringBuilder startMessage(String tag, String tagName, String prefix) {
        return messageBuilder(tag, tagName, prefix);
    }
}
