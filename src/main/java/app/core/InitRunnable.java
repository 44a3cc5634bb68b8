/*
 * Starts a camera initialization attempt. run reads the context from the camera instance when it
 * runs, not when it is constructed, and queues an InitAttempt carrying the same executor,
 * completer and start time.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

public final class InitRunnable implements Runnable {

    public final v_2 cameraX;

    public final Executor executor;

    public final long startTimeMs;

    public final n0.b_2.a_2 completer;

    public InitRunnable(v_2 cameraX, Executor executor, long startTimeMs, n0.b_2.a_2 completer) {
        this.cameraX = cameraX;
        this.executor = executor;
        this.startTimeMs = startTimeMs;
        this.completer = completer;
    }

    @Override
    public final void run() {
        v_2 cameraX = this.cameraX;
        Executor executor = this.executor;
        long startTimeMs = this.startTimeMs;
        n0.b_2.a_2 completer = this.completer;
        Context context = cameraX.j;
        // run does none of the work itself; it only submits to the executor, so it returns before
        // the attempt runs unless the executor runs tasks directly.
        executor.execute(new InitAttempt(cameraX, context, executor, completer, startTimeMs));
    }
}
