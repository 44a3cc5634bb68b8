/*
 * Runs the one-time initialization of a camera instance: apply checks and advances the instance's
 * state under its lock, then returns the value n0.b_2.a builds from an x.e_2 holding the instance
 * and the context.
 */
package app.core;

import android.content.Context;

public final class CameraXInitializer implements c0.a_2 {
    public final v_2 cameraX;
    public final Context context;

    public CameraXInitializer(v_2 cameraX, Context context) {
        this.cameraX = cameraX;
        this.context = context;
    }

    @Override
    public final nc.b_2 apply(Object obj) {
        v_2 cameraX = this.cameraX;
        Context context = this.context;
        synchronized (cameraX.b) {
            // The check passes only while k is 1. Setting k to 2 inside the same lock means a
            // second call fails the check, and two racing callers cannot both pass it.
            androidx.activity.l_2.v(cameraX.k == 1, "CameraX.initInternal() should only be called once per instance");
            cameraX.k = 2;
            return n0.b_2.a(new x.e_2(cameraX, context, 1));
        }
    }
}
