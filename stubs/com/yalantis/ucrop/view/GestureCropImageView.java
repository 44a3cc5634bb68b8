// Stand-in for uCrop (com.yalantis.ucrop, not served here): an ImageView whose image is
// moved, scaled and rotated under a crop rectangle (mCropRect) of the target aspect ratio;
// cropToBitmap() gives the part of the image inside the rectangle.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureCropImageView extends ImageView {
    /** How far past the scale that fills the crop rectangle the image may be zoomed in. */
    private static final float MAX_ZOOM = 10.0f;

    public final RectF mCropRect = new RectF();
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private float targetAspectRatio;

    public GestureCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** Width/height of the crop rectangle; 0 keeps the image's own ratio. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        layoutCropRect();
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        layoutCropRect();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutCropRect();
    }

    /** Centres the largest rectangle of the target ratio in the view and fits the image to it. */
    private void layoutCropRect() {
        Drawable drawable = getDrawable();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || width <= 0 || height <= 0) return;
        float ratio = targetAspectRatio > 0 ? targetAspectRatio
                : (float) drawable.getIntrinsicWidth() / Math.max(1, drawable.getIntrinsicHeight());
        float rectWidth = width, rectHeight = width / ratio;
        if (rectHeight > height) {
            rectHeight = height;
            rectWidth = height * ratio;
        }
        float left = getPaddingLeft() + (width - rectWidth) / 2, top = getPaddingTop() + (height - rectHeight) / 2;
        mCropRect.set(left, top, left + rectWidth, top + rectHeight);
        matrix.reset();
        float scale = getMinScale();
        matrix.postScale(scale, scale);
        matrix.postTranslate(mCropRect.centerX() - drawable.getIntrinsicWidth() * scale / 2,
                mCropRect.centerY() - drawable.getIntrinsicHeight() * scale / 2);
        setImageMatrix(matrix);
    }

    /** The scale at which the unrotated image just covers the crop rectangle. */
    public float getMinScale() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) return 1;
        return Math.max(mCropRect.width() / drawable.getIntrinsicWidth(),
                mCropRect.height() / drawable.getIntrinsicHeight());
    }

    public float getMaxScale() {
        return getMinScale() * MAX_ZOOM;
    }

    public float getCurrentScale() {
        matrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /** Rotation of the image in degrees. */
    public float getCurrentAngle() {
        matrix.getValues(values);
        return (float) -(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    public void postRotate(float deltaAngle) {
        matrix.postRotate(deltaAngle, mCropRect.centerX(), mCropRect.centerY());
        setImageMatrix(matrix);
    }

    public void postScale(float deltaScale, float px, float py) {
        float scale = getCurrentScale() * deltaScale;
        if (deltaScale == 0 || scale > getMaxScale() || scale < getMinScale() / MAX_ZOOM) return;
        matrix.postScale(deltaScale, deltaScale, px, py);
        setImageMatrix(matrix);
    }

    /** Zooms to the given scale (at most getMaxScale()) around the point. */
    public void zoomInImage(float scale, float centerX, float centerY) {
        if (scale <= getMaxScale()) postScale(scale / getCurrentScale(), centerX, centerY);
    }

    /** Scales the image up about the crop centre when it is smaller than the crop rectangle. */
    public void setImageToWrapCropBounds(boolean animate) {
        float current = getCurrentScale();
        if (current > 0 && current < getMinScale()) {
            postScale(getMinScale() / current, mCropRect.centerX(), mCropRect.centerY());
        }
    }

    public void cancelAllAnimations() {
    }

    /** The part of the image inside the crop rectangle, as it is shown (moved, scaled, rotated). */
    public Bitmap cropToBitmap() {
        Drawable drawable = getDrawable();
        int width = Math.max(1, Math.round(mCropRect.width()));
        int height = Math.max(1, Math.round(mCropRect.height()));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-mCropRect.left, -mCropRect.top);
            canvas.concat(matrix);
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
