/*
 * Holds the story camera screen's views, each found elsewhere and passed in through the
 * constructor; the fields are final, so one binding describes one inflated layout and a new layout
 * needs a new instance.
 */
package ads.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevel.common.view.camera.CameraVideoButton;

/** Views of the story camera (activity_storie_camera). */
public final class CameraBinding {
    public final View root;
    /** The GL camera view, a CameraRecordGLSurfaceView. */
    public final View cameraView;
    public final CameraVideoButton cameraVideoButton;
    public final TextView countdownText;
    public final ImageView filterIcon;
    public final ImageView switchIcon;
    public final ImageView timerIcon;
    public final ImageView closeIcon;

    /**
     * Each view is stored as given with no null check, so a missing view surfaces only where that
     * field is used.
     */
    public CameraBinding(View root, View cameraView, CameraVideoButton cameraVideoButton, TextView countdownText,
                         ImageView filterIcon, ImageView switchIcon, ImageView timerIcon, ImageView closeIcon) {
        this.root = root;
        this.cameraView = cameraView;
        this.cameraVideoButton = cameraVideoButton;
        this.countdownText = countdownText;
        this.filterIcon = filterIcon;
        this.switchIcon = switchIcon;
        this.timerIcon = timerIcon;
        this.closeIcon = closeIcon;
    }
}
