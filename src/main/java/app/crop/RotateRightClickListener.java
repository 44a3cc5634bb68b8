/*
 * Each click rotates the crop image a further 90 degrees and then refits it to the crop bounds.
 */
package app.crop;

import android.view.View;

import com.yalantis.ucrop.UCropActivity;

public final class RotateRightClickListener implements View.OnClickListener {
    public final UCropActivity activity;

    public RotateRightClickListener(UCropActivity uCropActivity) {
        this.activity = uCropActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UCropActivity uCropActivity = this.activity;
        uCropActivity.mGestureCropImageView.postRotate(90);
        uCropActivity.mGestureCropImageView.setImageToWrapCropBounds(true);
    }
}
