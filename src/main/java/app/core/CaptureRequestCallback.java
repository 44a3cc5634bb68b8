/*
 * Turns the three outcomes of a capture request into completion of one completer. A result
 * completes it with null. A failure or a cancellation completes it with an exception carrying a
 * message.
 */
package app.core;

import java.util.Objects;

public final class CaptureRequestCallback extends z.e_2 {

    public final n0.b_2.a_2 completer;

    public CaptureRequestCallback(n0.b_2.a_2 completer) {
        this.completer = completer;
    }

    @Override
    public final void c(co.c_2 failure) {
        Objects.requireNonNull(failure);
        n0.b_2.a_2 completer = this.completer;
        // The reason text is built from the fixed argument 1, not from the failure object, which
        // is only checked for null.
        String message = "Capture request failed with reason " + ie.g_2.o(1);
        completer.d(new m0_2.g_2(message));
    }

    @Override
    public final void b(z.g_2 captureResult) {
        this.completer.b(null);
    }

    @Override
    public final void a() {
        this.completer.d(new i_2("Capture request is cancelled because camera is closed"));
    }
}
