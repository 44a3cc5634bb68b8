/*
 * Rotates a bitmap by an angle that advances 90, 180, 270, 0 on successive calls, with the step
 * kept in one static field shared by every caller; the angle is applied to whatever bitmap is
 * passed and is not added to earlier turns.
 */
package com.belnevel.helpers;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.IOException;

public class RotateImage {

    private static int rotatePosition;

    public static Bitmap carrega(Bitmap bitmap) throws IOException {
        if (rotatePosition == 0) {
            rotatePosition = 90;
            return abreFotoERotaciona(bitmap, 90);
        } else if (rotatePosition == 90) {
            rotatePosition = 180;
            return abreFotoERotaciona(bitmap, 180);
        } else if (rotatePosition == 180) {
            rotatePosition = 270;
            return abreFotoERotaciona(bitmap, 270);
        } else if (rotatePosition == 270) {
            rotatePosition = 0;
            return abreFotoERotaciona(bitmap, 0);
        } else {
            return abreFotoERotaciona(bitmap, 0);
        }
    }

    /**
     * For 90 and 270 the result's width and height are swapped; the final true turns on filtering
     * for smoother edges.
     */
    private static Bitmap abreFotoERotaciona(Bitmap bitmap, int rotatePosition) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotatePosition);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
