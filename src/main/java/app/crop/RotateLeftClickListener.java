/*
 * On click, sets the crop image's rotation back to zero and then refits the image to the crop
 * bounds.
 */
package app.crop;

import android.view.View;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;

public final class RotateLeftClickListener implements View.OnClickListener {
    public final UCropActivity activity;

    public RotateLeftClickListener(UCropActivity uCropActivity) {
        this.activity = uCropActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UCropActivity uCropActivity = this.activity;
        GestureCropImageView gestureCropImageView = uCropActivity.mGestureCropImageView;
        // Rotating by the negative of the current angle cancels it. For example, at 37 degrees
        // this rotates by -37 and lands at 0.
        gestureCropImageView.postRotate(-gestureCropImageView.getCurrentAngle());
        uCropActivity.mGestureCropImageView.setImageToWrapCropBounds(true);
    }
}
