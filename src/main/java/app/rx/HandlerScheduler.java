package app.rx;

import android.os.Handler;
import android.os.Message;

import do_.f;

import io.c_2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends f {
    public final Handler handler;

    /**
     * Posts work to one Handler. Each message carries this worker as its token, so dispose can
     * remove every pending message from this worker at once.
     */
    public static final class HandlerWorker extends f.a_2 {
        public final boolean async;
        public volatile boolean disposed;
        public final Handler handler;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        public final fo.b_2 c(Runnable runnable) {
            TimeUnit unit = TimeUnit.NANOSECONDS;
            c_2 emptyDisposable = c_2.INSTANCE;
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
            this.handler.sendMessageDelayed(obtain, unit.toMillis(0));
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
    public final f.a_2 a() {
        // Workers from this scheduler never mark messages asynchronous.
        return new HandlerWorker(this.handler, false);
    }

    public static final class ScheduledRunnable implements Runnable, fo.b_2 {
        public final Handler handler;
        public final Runnable runnable;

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
                so.a_2.b(th);
            }
        }
    }
}
