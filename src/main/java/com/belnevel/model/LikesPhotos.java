package com.belnevel.model;

/**
 * A like on a photo (type 1 like, 0 none) and the photo.
 */
public class LikesPhotos extends Users {

    private long photo_id;
    private String photo_image;
    private int like_photo_type;
    private int is_no_exists_user_thumb;

    public long getPhotoId() { return photo_id; }
    public String getPhotoImage() { return photo_image; }
    public int getLikePhotoType() { return like_photo_type; }
    public void setLikePhotoType(int value) { like_photo_type = value; }
    public int getIsNoExistsUserThumb() { return is_no_exists_user_thumb; }
}
