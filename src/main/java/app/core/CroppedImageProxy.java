package app.core;

import android.graphics.Rect;
import android.util.Size;

public final class CroppedImageProxy extends z_2 {
    public Rect cropRect;
    public final int width;
    public final int height;
    public final v0 imageInfo;

    public CroppedImageProxy(w0_2 image, Size size, v0 imageInfo) {
        super(image);
        if (size == null) {
            this.width = super.getWidth();
            this.height = super.getHeight();
        } else {
            this.width = size.getWidth();
            this.height = size.getHeight();
        }
        this.imageInfo = imageInfo;
    }

    @Override
    public final v0 X() {
        return this.imageInfo;
    }

    @Override
    public final synchronized Rect I() {
        return this.cropRect == null ? new Rect(0, 0, getWidth(), getHeight()) : new Rect(this.cropRect);
    }

    // Clips the rectangle to the image bounds; an empty rectangle remains when they do not overlap.
    public final synchronized void setCropRect(Rect rect) {
        if (rect != null) {
            Rect rect2 = new Rect(rect);
            // With width 100 and height 50, the rect (80,40,120,70) clips to (80,40,100,50), and
            // the rect (200,0,300,10) does not overlap and becomes empty.
            if (!rect2.intersect(0, 0, getWidth(), getHeight())) {
                rect2.setEmpty();
            }
            rect = rect2;
        }
        this.cropRect = rect;
    }

    @Override
    public final synchronized int getWidth() {
        return this.width;
    }

    @Override
    public final synchronized int getHeight() {
        return this.height;
    }
}
