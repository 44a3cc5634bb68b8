/*
 * Wraps an image reader so that every call goes through one lock. Both acquire methods, f and a,
 * route through wrapImage, which counts each image in outstandingImages and wraps it in a
 * CloseOnceImageProxy whose close is reported to releaseListener. The surface is captured once in
 * the constructor, and close releases it before closing the inner reader. Listeners set through e
 * are wrapped so that they receive this object.
 */
package app.core;

import android.view.Surface;

import java.util.concurrent.Executor;

import z.g0_2;

public final class SafeImageReader implements g0_2 {
    public final Object lock = new Object();
    /**
     * Incremented under the lock for each wrapped image; volatile, so reads outside the lock see
     * the latest value.
     */
    public volatile int outstandingImages = 0;
    public volatile boolean closed = false;
    /**
     * One listener shared by every wrapped image.
     */
    public ReleaseListener releaseListener = new ReleaseListener(this);
    public final Surface surface;
    public final g0_2 reader;

    public SafeImageReader(g0_2 reader) {
        this.reader = reader;
        // Kept so that close releases this surface, while getSurface queries the inner reader
        // again on each call.
        this.surface = reader.getSurface();
    }

    @Override
    public final int getWidth() {
        int width;
        synchronized (this.lock) {
            width = this.reader.getWidth();
        }
        return width;
    }

    @Override
    public final int getHeight() {
        int height;
        synchronized (this.lock) {
            height = this.reader.getHeight();
        }
        return height;
    }

    @Override
    public final Surface getSurface() {
        Surface surface;
        synchronized (this.lock) {
            surface = this.reader.getSurface();
        }
        return surface;
    }

    @Override
    public final w0_2 f() {
        w0_2 wrapImage;
        synchronized (this.lock) {
            wrapImage = wrapImage(this.reader.f());
        }
        return wrapImage;
    }

    @Override
    public final w0_2 a() {
        w0_2 wrapImage;
        synchronized (this.lock) {
            wrapImage = wrapImage(this.reader.a());
        }
        return wrapImage;
    }

    // Counts the image and wraps it so that closing it is reported to the release listener.
    public final w0_2 wrapImage(final w0_2 image) {
        synchronized (this.lock) {
            // A null from the inner reader is returned as is, without counting.
            if (image != null) {
                this.outstandingImages++;
                z_2 closeOnceImageProxy = new CloseOnceImageProxy(image);
                closeOnceImageProxy.b(this.releaseListener);
                return closeOnceImageProxy;
            }
            return null;
        }
    }

    @Override
    public final void close() {
        synchronized (this.lock) {
            if (this.surface != null) {
                // The surface is released before the inner reader is closed, both under the lock.
                this.surface.release();
            }
            this.reader.close();
        }
    }

    @Override
    public final void b() {
        synchronized (this.lock) {
            this.reader.b();
        }
    }

    @Override
    public final int d() {
        int d;
        synchronized (this.lock) {
            d = this.reader.d();
        }
        return d;
    }

    @Override
    public final void e(g0_2.a_2 listener, Executor executor) {
        synchronized (this.lock) {
            // Wrapping means the listener gets this wrapper, so the images it acquires are
            // counted.
            this.reader.e(new ForwardingImageListener(this, listener), executor);
        }
    }
}
