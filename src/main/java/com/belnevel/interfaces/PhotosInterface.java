/*
 * Callbacks for setFinish, clicking a photo by View and position, and passing a Bitmap to
 * setIntentUpload.
 */
package com.belnevel.interfaces;

import android.graphics.Bitmap;
import android.view.View;

public interface PhotosInterface {
    void setFinish();
    void clickPhotoImage( View v, int position );
    void setIntentUpload(Bitmap bitmap);
}
