/*
 * Holds one photo as an id, image text, date, genre, a principal flag and a read flag, each with a
 * getter and a setter, plus the inherited Users fields.
 */
package com.belnevel.model;

/**
 * A photo of a user (principal 1 is the profile photo).
 */
public class Photos extends Users {

    private long photo_id;
    private String photo_image;
    private String photo_date;
    private int photo_genre;
    /**
     * This is an int flag that reads 0 when unset, so a photo is not principal unless it is set to
     * 1.
     */
    private int photo_principal;
    /**
     * This is a read flag that is also 0 until set.
     */
    private int photo_read;

    public long getPhotoId() { return photo_id; }
    public void setPhotoId(long value) { photo_id = value; }
    public String getPhotoImage() { return photo_image; }
    public void setPhotoImage(String value) { photo_image = value; }
    public String getPhotoDate() { return photo_date; }
    public void setPhotoDate(String value) { photo_date = value; }
    public int getPhotoGenre() { return photo_genre; }
    public void setPhotoGenre(int value) { photo_genre = value; }
    public int getPhotoPrincipal() { return photo_principal; }
    public void setPhotoPrincipal(int value) { photo_principal = value; }
    public int getPhotoRead() { return photo_read; }
    public void setPhotoRead(int value) { photo_read = value; }
}
