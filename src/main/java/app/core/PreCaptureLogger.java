package app.core;

// Logs the 3A states of a pre-capture result and passes the result through unchanged.
public final class PreCaptureLogger implements m0_2.f.a_2 {
    @Override
    public final Object a(z.g_2 captureResult) {
        // The message is built and logged only when c1_2.d returns true for the "ImageCapture"
        // tag.
        if (c1_2.d("ImageCapture")) {
            StringBuilder sb = android.support.v4.media.c_2.d("preCaptureState, AE=");
            sb.append(android.support.v4.media.a_2.j(captureResult.d()));
            sb.append(" AF =");
            sb.append(android.support.v4.media.c_2.o(captureResult.h()));
            sb.append(" AWB=");
            sb.append(android.support.v4.media.session.b_2.q(captureResult.e()));
            c1_2.a("ImageCapture", sb.toString(), null);
        }
        // The same result object is always returned, so logging never changes what the caller
        // receives.
        return captureResult;

    }
}
