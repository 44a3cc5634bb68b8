/*
 * Installed by SafeImageReader.e on the inner reader. When the inner reader calls a, the listener
 * receives the SafeImageReader, so the images it then acquires pass through the wrapper's counting
 * and close tracking.
 */
package app.core;

import java.util.Objects;

import z.g0_2;

// Reports image availability with the wrapping reader instead of the wrapped one.
public final class ForwardingImageListener implements g0_2.a_2 {

    public final SafeImageReader reader;
    public final g0_2.a_2 listener;

    public ForwardingImageListener(SafeImageReader safeImageReader, g0_2.a_2 listener) {
        this.reader = safeImageReader;
        this.listener = listener;
    }

    @Override
    public final void a(g0_2 imageReader) {
        SafeImageReader safeImageReader = this.reader;
        g0_2.a_2 listener = this.listener;
        Objects.requireNonNull(safeImageReader);
        listener.a(safeImageReader);
    }
}
