/*
 * Holds one shared scheduler that posts work to a Handler on the main looper, created once at
 * class load and returned by mainThread.
 */
package app.rx;

import android.os.Handler;
import android.os.Looper;

public final class AndroidSchedulers {
    public static final HandlerScheduler mainScheduler;

    public static final class MainSchedulerHolder {
        public static final HandlerScheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    static {
        HandlerScheduler scheduler;
        try {
            // Reading the holder field initializes it; a null or thrown error is passed to the
            // RxJava helper and rethrown, failing this class's load.
            scheduler = MainSchedulerHolder.scheduler;
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            throw io.reactivex.rxjava3.internal.util.ExceptionHelper.wrapOrThrow(e);
        }
        mainScheduler = scheduler;
    }

    /** The scheduler that runs work on the main looper. */
    public static HandlerScheduler mainThread() {
        return mainScheduler;
    }
}
