/*
 * Loads an image from a nullable url and payload into an ImageView.
 */
package com.belnevel.chat.chat.commons;

import android.widget.ImageView;

import androidx.annotation.Nullable;

public interface ImageLoader {

  void loadImage(ImageView imageView, @Nullable String url, @Nullable Object payload);
}
