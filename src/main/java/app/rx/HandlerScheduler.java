package app.rx;

import android.os.Handler;
import android.os.Message;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;

    /**
     * Posts work to one Handler. Each message carries this worker as its token, so dispose can
     * remove every pending message from this worker at once.
     */
    public static final class HandlerWorker extends Scheduler.Worker {
        public final boolean async;
        public volatile boolean disposed;
        public final Handler handler;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        public final Disposable schedule(Runnable runnable, long delay, TimeUnit unit) {
            EmptyDisposable emptyDisposable = EmptyDisposable.INSTANCE;
            // The unit is fixed, and the delay is always 0 ms below.
            Objects.requireNonNull(runnable, "run == null");
            Objects.requireNonNull(unit, "unit == null");
            if (this.disposed) {
                return emptyDisposable;
            }
            ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, runnable);
            Message obtain = Message.obtain(this.handler, scheduledRunnable);
            // This token is what removeCallbacksAndMessages(this) in dispose matches on.
            obtain.obj = this;
            if (this.async) {
                obtain.setAsynchronous(true);
            }
            this.handler.sendMessageDelayed(obtain, unit.toMillis(delay));
            // Checks again after posting, in case dispose ran on another thread meanwhile. The
            // message just sent is then withdrawn.
            if (!this.disposed) {
                return scheduledRunnable;
            }
            this.handler.removeCallbacks(scheduledRunnable);
            return emptyDisposable;
        }

        @Override
        public final void dispose() {
            this.disposed = true;
            // This sets the flag before removing messages, so a concurrent c either sees the flag
            // or has its message removed.
            this.handler.removeCallbacksAndMessages(this);
        }
    }

    public HandlerScheduler(Handler handler2) {
        this.handler = handler2;
    }

    @Override
    public final Scheduler.Worker createWorker() {
        // Workers from this scheduler never mark messages asynchronous.
        return new HandlerWorker(this.handler, false);
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;
        private volatile boolean disposed;

        public ScheduledRunnable(Handler handler2, Runnable runnable2) {
            this.handler = handler2;
            this.runnable = runnable2;
        }

        @Override
        public final void dispose() {
            // Removes only this runnable's pending post, not other work from the same worker.
            this.handler.removeCallbacks(this);
        }

        @Override
        public final void run() {
            // Throwables from the task are caught and passed to so.a_2.b, so they do not propagate
            // from run() into the Handler.
            try {
                this.runnable.run();
            } catch (Throwable th) {
                RxJavaPlugins.onError(th);
            }
        }
    }
}
