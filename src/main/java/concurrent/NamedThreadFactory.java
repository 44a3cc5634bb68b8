/*
 * Creates threads that all share one name and one daemon flag, both fixed at construction.
 */
package concurrent;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final String name;

    public final boolean daemon;

    @Override
    public final Thread newThread(Runnable runnable) {
        String threadName = this.name;
        boolean isDaemon = this.daemon;
        Intrinsics.checkNotNullParameter(threadName, "$name");
        // No counter is added to the name, so every thread from this factory carries the same
        // name.
        Thread thread = new Thread(runnable, threadName);
        thread.setDaemon(isDaemon);
        return thread;
    }

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }
}
