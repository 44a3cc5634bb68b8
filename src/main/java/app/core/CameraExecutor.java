/*
 * Runs submitted tasks on a ThreadPoolExecutor whose core and maximum thread counts are resized to
 * the size of a source's a() collection, never below one. execute and updatePoolSize both read the
 * executor field under lock. Before resizing, updatePoolSize swaps in a fresh one-thread pool if
 * the current one has been shut down.
 */
package app.core;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class CameraExecutor implements Executor
{
    public static final ThreadFactory THREAD_FACTORY;
    public ThreadPoolExecutor executor;
    /**
     * Guards reads and replacement of executor; resizing happens after the lock is released, on
     * the reference captured inside it.
     */
    public final Object lock;

    public CameraExecutor() {
        this.lock = new Object();
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), CameraExecutor.THREAD_FACTORY);
    }

    public final void updatePoolSize(final z.k_2 cameraSource) {
        Objects.requireNonNull(cameraSource);
        final ThreadPoolExecutor executor;
        synchronized (this.lock) {
            if (this.executor.isShutdown()) {
                this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), CameraExecutor.THREAD_FACTORY);
            }
            executor = this.executor;
        }
        final int max = Math.max(1, cameraSource.a().size());
        // Core is lowered before the maximum changes because ThreadPoolExecutor rejects a maximum
        // below core. Shrinking from 3 to 2 goes core 2, max 2, core 2; growing from 1 to 4 goes
        // core 1, max 4, core 4.
        executor.setCorePoolSize(Math.min(max, executor.getCorePoolSize()));
        executor.setMaximumPoolSize(max);
        executor.setCorePoolSize(max);
    }

    @Override
    public final void execute(final Runnable runnable) {
        Objects.requireNonNull(runnable);
        synchronized (this.lock) {
            this.executor.execute(runnable);
        }
    }

    static {
        THREAD_FACTORY = new CameraThreadFactory();
    }

    public static final class CameraThreadFactory implements ThreadFactory
    {
        public final AtomicInteger threadCount;

        public CameraThreadFactory() {
            this.threadCount = new AtomicInteger(0);
        }

        @Override
        public final Thread newThread(final Runnable target) {
            final Thread thread = new Thread(target);
            // One static factory serves every CameraExecutor, so thread numbers keep rising across
            // instances: _0, _1, and so on.
            thread.setName(String.format(Locale.US, "CameraX-core_camera_%d", this.threadCount.getAndIncrement()));
            return thread;
        }
    }
}
