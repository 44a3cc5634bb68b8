/*
 * Handles a click on an aspect ratio option, a ViewGroup whose first child is an
 * AspectRatioTextView. Clicking the option that is already selected flips its ratio, and clicking
 * another one selects it. Either way the crop view gets the option's ratio and the image is
 * refitted to the crop bounds.
 */
package app.crop;

import android.view.View;
import android.view.ViewGroup;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

import java.util.Iterator;

public final class AspectRatioClickListener implements View.OnClickListener {
    public final UCropActivity activity;

    public AspectRatioClickListener(UCropActivity uCropActivity) {
        this.activity = uCropActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean selected;
        UCropActivity uCropActivity = this.activity;
        GestureCropImageView cropImageView = uCropActivity.mGestureCropImageView;
        AspectRatioTextView aspectRatioTextView = (AspectRatioTextView) ((ViewGroup) view).getChildAt(0);
        if (view.isSelected()) {
            // Clicking the selected ratio again swaps its width and height
            if (aspectRatioTextView.mAspectRatio != 0.0f) {
                float f = aspectRatioTextView.mAspectRatioX;
                aspectRatioTextView.mAspectRatioX = aspectRatioTextView.mAspectRatioY;
                aspectRatioTextView.mAspectRatioY = f;
                aspectRatioTextView.mAspectRatio = aspectRatioTextView.mAspectRatioX / f;
            }
            aspectRatioTextView.setTitle();
        }
        cropImageView.setTargetAspectRatio(aspectRatioTextView.mAspectRatio);
        uCropActivity.mGestureCropImageView.setImageToWrapCropBounds(true);
        // Exactly the clicked view among the activity's ratio views ends up selected.
        if (!view.isSelected()) {
            Iterator it = uCropActivity.mCropAspectRatioViews.iterator();
            while (it.hasNext()) {
                ViewGroup viewGroup = (ViewGroup) it.next();
                if (viewGroup == view) {
                    selected = true;
                } else {
                    selected = false;
                }
                viewGroup.setSelected(selected);
            }
        }
    }
}
