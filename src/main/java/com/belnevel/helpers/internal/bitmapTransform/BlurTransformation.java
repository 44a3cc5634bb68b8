/*
 * A Glide bitmap transformation that blurs by averaging: it shrinks the image to a quarter of each
 * side, replaces every pixel with the mean of the square around it, then scales the result back up
 * to the input's size. Glide caches the result by updateDiskCacheKey, equals and hashCode, and all
 * three depend only on radius.
 */
package com.belnevel.helpers.internal.bitmapTransform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A Glide transformation that blurs the image (box blur of the given radius in pixels of a
 * quarter-size copy), used to hide photos until the user may see them.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.belnevel.helpers.internal.bitmapTransform.BlurTransformation";
    /**
     * Shrink factor per side: a 1000x800 image is blurred at 250x200.
     */
    private static final int SAMPLING = 4;
    private final int radius;

    public BlurTransformation(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        // The radius is divided the same way and kept at least 1: radius 20 gives r 5, an 11x11
        // window of 121 pixels; radius 3 gives 0, which is raised to 1.
        int r = Math.max(1, radius / SAMPLING);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int dy = -r; dy <= r; dy++) {
                    // Rows and columns past the edge are clamped to the border pixel, so edge
                    // pixels count their border several times and n stays (2r+1)^2.
                    int yy = Math.min(height - 1, Math.max(0, y + dy));
                    for (int dx = -r; dx <= r; dx++) {
                        int c = pixels[yy * width + Math.min(width - 1, Math.max(0, x + dx))];
                        a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                    }
                }
                // Integer division truncates each channel's mean; the unsigned shift above keeps
                // alpha non-negative, so an alpha of 255 sums correctly.
                out[y * width + x] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(out, 0, width, 0, 0, width, height);
        return Bitmap.createScaledBitmap(blurred, toTransform.getWidth(), toTransform.getHeight(), true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }
}
