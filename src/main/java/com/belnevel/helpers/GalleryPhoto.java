package com.belnevel.helpers;

import android.app.Activity;
import android.content.Intent;

/**
 * Builds the intent that lets the user pick an image from the gallery.
 */
public class GalleryPhoto {

    private final Activity activity;

    public GalleryPhoto(Activity activity) {
        this.activity = activity;
    }

    public Intent openGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        return Intent.createChooser(intent, null);
    }
}
