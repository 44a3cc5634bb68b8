// Stand-in for gpuimage-plus's recording camera view (org.wysaid.view, not served here): the camera
// is a stand-in. startRecording(path, c_2) starts a clip and reports g(true); endRecording(b_2)
// writes a small clip file to that path and reports h(); j() switches front/back camera;
// filters are kept but not drawn. The nested callbacks keep the short names the callers use.
package org.wysaid.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.io.FileOutputStream;
import java.io.IOException;

public class CameraRecordGLSurfaceView extends SurfaceView {
    /** A minimal MP4 header ("ftyp" box), the content of every stand-in clip. */
    private static final byte[] CLIP = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm'};

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean frontCamera;
    private String filterConfig = "";
    private String recordingPath;

    public CameraRecordGLSurfaceView(Context context) {
        super(context);
    }

    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Switches between the front and the back camera. */
    public void j() {
        frontCamera = !frontCamera;
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config == null ? "" : config;
    }

    /** Starts recording to the file; false is reported when a recording is already running. */
    public synchronized void startRecording(String path, final c_2 callback) {
        final boolean started = recordingPath == null && path != null;
        if (started) recordingPath = path;
        if (callback != null) main.post(() -> callback.g(started));
    }

    /** Stops the recording and writes the clip to its file, then reports h(). */
    public void endRecording(final b_2 callback) {
        String path;
        synchronized (this) {
            path = recordingPath;
            recordingPath = null;
        }
        if (path != null) {
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(CLIP);
            } catch (IOException e) {
                android.util.Log.w("CameraRecordGLSurface", "cannot write " + path, e);
            }
        }
        if (callback != null) main.post(callback::h);
    }

    public void onResume() {
    }

    public void onPause() {
        synchronized (this) {
            recordingPath = null;
        }
    }

    /** Told whether recording started. */
    public interface c_2 {
        void g(boolean success);
    }

    /** Told when the recorded clip is written. */
    public interface b_2 {
        void h();
    }
}
