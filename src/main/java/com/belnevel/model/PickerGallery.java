package com.belnevel.model;

/**
 * An image of the device gallery offered for upload.
 */
public class PickerGallery {

    private String image;

    public String getImage() { return image; }
    public void setImage(String value) { image = value; }
}
