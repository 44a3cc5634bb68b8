/*
 * Links a future-style completer to a capture-result waiter. When d receives a completer, it
 * builds a CaptureResultChecker from the stored extractor, start time, timeout and default, and
 * appends it to the waiter's list a. The returned string is a fixed tag for the pending operation.
 */
package app.core;

import java.util.Objects;

public final class CaptureResultCheckerTask implements n0.b_2.c_2 {

    public final m0_2.f waiter;

    public final m0_2.f.a_2 extractor;

    public final long startTimeMs;

    public final long timeoutMs;

    public final Object defaultResult;

    public CaptureResultCheckerTask(m0_2.f captureResultWaiter, m0_2.f.a_2 extractor, long startTimeMs, long timeoutMs, Object defaultResult) {
        this.waiter = captureResultWaiter;
        this.extractor = extractor;
        this.startTimeMs = startTimeMs;
        this.timeoutMs = timeoutMs;
        this.defaultResult = defaultResult;
    }

    @Override
    public final Object d(n0.b_2.a_2 completer) {
        m0_2.f captureResultWaiter = this.waiter;
        m0_2.f.a_2 extractor = this.extractor;
        long startTimeMs = this.startTimeMs;
        long timeoutMs = this.timeoutMs;
        Object defaultResult = this.defaultResult;
        // Fails fast on a null waiter, before a checker is built.
        Objects.requireNonNull(captureResultWaiter);
        CaptureResultChecker captureResultChecker = new CaptureResultChecker(extractor, completer, startTimeMs, timeoutMs, defaultResult);
        // The add runs under the list's own monitor, keeping it in step with any other code that
        // locks the same list.
        synchronized (captureResultWaiter.a) {
            captureResultWaiter.a.add(captureResultChecker);
        }
        return "checkCaptureResult";
    }
}
