/*
 * An image wrapper whose synchronized close is guarded by a flag, so the wrapped image is closed
 * at most once however often close is called.
 */
package app.core;

public final class CloseOnceImageProxy extends z_2 {
    public boolean closed = false;

    public CloseOnceImageProxy(w0_2 image) {
        super(image);
    }

    @Override
    public final synchronized void close() {
        if (!this.closed) {
            this.closed = true;
            super.close();
        }
    }
}
