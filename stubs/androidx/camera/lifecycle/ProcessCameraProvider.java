// Stand-in for CameraX (androidx.camera, not served here): the process camera provider.
// getInstance is ready at once; binding use cases to a lifecycle keeps them until unbindAll
// (the stand-in camera needs no binding to take a picture).
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<Object> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /** Binds the use cases (preview, capture) for the camera chosen by cameraSelector. */
    public synchronized void bindToLifecycle(LifecycleOwner owner, Object cameraSelector, Object... useCases) {
        bound.addAll(Arrays.asList(useCases));
    }

    public synchronized void unbindAll() {
        bound.clear();
    }
}
