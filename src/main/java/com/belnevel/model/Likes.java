/*
 * Holds one like's id, the two user ids, visibility, registration text and a status, and inherits
 * the Users fields. Only visibility and status have setters, so the other values stay as first
 * filled.
 */
package com.belnevel.model;

/**
 * A like between two users, and whether it is shown yet (like_visible 1).
 */
public class Likes extends Users {

    private String like_id;
    private long like_my_id;
    private long like_user_id;
    /**
     * This is an int flag that reads 0 until it is set or filled.
     */
    private int like_visible;
    private String like_registration;
    private int is_status_like;

    public String getLikeId() { return like_id; }
    public long getLikeMyId() { return like_my_id; }
    public long getLike_user_id() { return like_user_id; }
    public int getLikeVisible() { return like_visible; }
    public void setLikeVisible(int value) { like_visible = value; }
    public String getLike_registration() { return like_registration; }
    public int getIsStatusLike() { return is_status_like; }
    public void setIsStatusLike(int value) { is_status_like = value; }
}
