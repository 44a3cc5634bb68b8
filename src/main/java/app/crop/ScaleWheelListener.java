/*
 * Turns scrolls of a horizontal wheel into zoom changes on the crop image. Starting a scroll
 * cancels running animations, each scroll delta changes the scale about the crop rectangle's
 * center, and ending the scroll refits the image to the crop bounds.
 */
package app.crop;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public final class ScaleWheelListener implements HorizontalProgressWheelView.ScrollingListener {
    public final UCropActivity activity;

    public ScaleWheelListener(UCropActivity uCropActivity) {
        this.activity = uCropActivity;
    }

    @Override // com.yalantis.ucrop.view.widget.HorizontalProgressWheelView.ScrollingListener
    public final void onScrollEnd() {
        this.activity.mGestureCropImageView.setImageToWrapCropBounds(true);
    }

    @Override // com.yalantis.ucrop.view.widget.HorizontalProgressWheelView.ScrollingListener
    public final void b(float f) {
        if (f > 0.0f) {
            UCropActivity uCropActivity = this.activity;
            GestureCropImageView gestureCropImageView = uCropActivity.mGestureCropImageView;
            float currentScale = gestureCropImageView.getCurrentScale();
            gestureCropImageView.zoomInImage(((uCropActivity.mGestureCropImageView.getMaxScale() - uCropActivity.mGestureCropImageView.getMinScale()) / 15000.0f) * f + currentScale, gestureCropImageView.mCropRect.centerX(), gestureCropImageView.mCropRect.centerY());
        } else {
            UCropActivity uCropActivity2 = this.activity;
            GestureCropImageView gestureCropImageView2 = uCropActivity2.mGestureCropImageView;
            float currentScale2 = gestureCropImageView2.getCurrentScale();
            float targetScale = ((uCropActivity2.mGestureCropImageView.getMaxScale() - uCropActivity2.mGestureCropImageView.getMinScale()) / 15000.0f) * f + currentScale2;
            float centerX = gestureCropImageView2.mCropRect.centerX();
            float centerY = gestureCropImageView2.mCropRect.centerY();
            // Zooming out stops at the minimum scale
            if (targetScale >= gestureCropImageView2.getMinScale()) {
                // postScale takes a factor relative to the current scale, so the target is divided
                // by the current scale.
                gestureCropImageView2.postScale(targetScale / gestureCropImageView2.getCurrentScale(), centerX, centerY);
            }
        }
    }

    @Override // com.yalantis.ucrop.view.widget.HorizontalProgressWheelView.ScrollingListener
    public final void onScrollStart() {
        this.activity.mGestureCropImageView.cancelAllAnimations();
    }
}
