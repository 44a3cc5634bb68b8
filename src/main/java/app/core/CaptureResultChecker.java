/*
 * Checks each capture result offered to it. It returns true exactly when it has just completed the
 * completer, either with the extracted value or with the default, and false while it should keep
 * waiting.
 */
package app.core;

import android.os.SystemClock;

public final class CaptureResultChecker implements m0_2.f.b_2 {

    public final m0_2.f.a_2 extractor;

    public final n0.b_2.a_2 completer;

    /**
     * Compared with SystemClock.elapsedRealtime(), so it is in milliseconds on that clock.
     */
    public final long startTimeMs;

    public final long timeoutMs;

    public final Object defaultResult;

    public CaptureResultChecker(m0_2.f.a_2 extractor, n0.b_2.a_2 completer, long startTimeMs, long timeoutMs, Object defaultResult) {
        this.extractor = extractor;
        this.completer = completer;
        this.startTimeMs = startTimeMs;
        this.timeoutMs = timeoutMs;
        this.defaultResult = defaultResult;
    }

    // Completes with the extracted value, or with the default once the timeout has passed.
    @Override
    public final boolean a(z.g_2 captureResult) {
        Object result = this.extractor.a(captureResult);
        if (result != null) {
            this.completer.b(result);
            return true;
        } else if (this.startTimeMs > 0 && SystemClock.elapsedRealtime() - this.startTimeMs > this.timeoutMs) {
            this.completer.b(this.defaultResult);
            return true;
        } else {
            return false;
        }
    }
}
