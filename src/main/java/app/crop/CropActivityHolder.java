/*
 * Keeps a UCropActivity as a TransformListener, and the class declares no methods of its own.
 */
package app.crop;

import com.yalantis.ucrop.UCropActivity;

import app.transform.TransformListener;

public final class CropActivityHolder implements TransformListener {
    public final UCropActivity activity;

    public CropActivityHolder(UCropActivity uCropActivity) {
        this.activity = uCropActivity;
    }
}
