// Stand-in for CameraX (androidx.camera, not served here): the camera preview view. The
// stand-in camera draws no frames: the view stays blank and reports STREAMING once attached.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class PreviewView extends FrameLayout {
    private final MutableLiveData<StreamState> streamState = new MutableLiveData<>(StreamState.IDLE);
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() { };

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public LiveData<StreamState> getPreviewStreamState() {
        return streamState;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        streamState.setValue(StreamState.STREAMING);
    }

    @Override
    protected void onDetachedFromWindow() {
        streamState.setValue(StreamState.IDLE);
        super.onDetachedFromWindow();
    }

    /** Told the surface request of the preview (the stand-in camera makes none). */
    public interface a {
        void a(Object request);
    }

    public enum StreamState {
        IDLE, STREAMING
    }
}
