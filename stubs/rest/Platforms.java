// Stand-in for Retrofit's Platform lookup under a renamed package: callbacks run on Android's main thread.
package rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import platform.PlatformDefaults;

public final class Platforms {
    public static final Executor defaultExecutor = command -> new Handler(Looper.getMainLooper()).post(command);
    public static final PlatformDefaults current = new PlatformDefaults();

    private Platforms() {
    }
}
