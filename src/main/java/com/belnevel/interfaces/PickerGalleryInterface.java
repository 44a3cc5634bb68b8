/*
 * Three no-argument picker callbacks plus onClickImage, which receives the chosen item position.
 */
package com.belnevel.interfaces;

public interface PickerGalleryInterface {
    void onClickCamera();

    void onClickFile();

    void onClickFacebook();

    void onClickImage(int position);
}
