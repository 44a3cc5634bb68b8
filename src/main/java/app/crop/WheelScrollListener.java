/*
 * Turns scrolls of a horizontal wheel into rotation of the crop image. Starting a scroll cancels
 * animations, each delta rotates by delta / 42 degrees (a delta of 84 gives 2 degrees), and ending
 * the scroll refits the image to the crop bounds.
 */
package app.crop;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public final class WheelScrollListener implements HorizontalProgressWheelView.ScrollingListener {
    public final UCropActivity activity;

    public WheelScrollListener(UCropActivity uCropActivity) {
        this.activity = uCropActivity;
    }

    @Override // com.yalantis.ucrop.view.widget.HorizontalProgressWheelView.ScrollingListener
    public final void onScrollEnd() {
        this.activity.mGestureCropImageView.setImageToWrapCropBounds(true);
    }

    @Override // com.yalantis.ucrop.view.widget.HorizontalProgressWheelView.ScrollingListener
    public final void b(float f) {
        this.activity.mGestureCropImageView.postRotate(f / 42.0f);
    }

    @Override // com.yalantis.ucrop.view.widget.HorizontalProgressWheelView.ScrollingListener
    public final void onScrollStart() {
        this.activity.mGestureCropImageView.cancelAllAnimations();
    }
}
