/*
 * Holds one chat message: id, author, text, read value, creation date and an optional image. Id,
 * author and text are fixed by the constructor. Read value, date and image can change later.
 */
package com.belnevel.chat.data.model;

import java.util.Date;

/**
 * One message of the chat list: its id (the box id), author, text or image, read state
 * (1 sent, 2 read) and date.
 */
public class MessageChat {

    private String id;
    private User user;
    private String text;
    private int read;
    private Date createdAt;
    private Image image;

    /**
     * Stamps the current time, so the message is dated when it is created.
     */
    public MessageChat(String id, User user, String text, int read) {
        this(id, user, text, read, new Date());
    }

    public MessageChat(String id, User user, String text, int read, Date createdAt) {
        this.id = id;
        this.user = user;
        this.text = text;
        this.read = read;
        this.createdAt = createdAt;
    }

    public String getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public String getText() {
        return text;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getImageUrl() {
        // Null when no image is set; the adapter then clears the row's image.
        return image == null ? null : image.url;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public static class Image {

        /**
         * Private, but readable by MessageChat because Java lets an outer class reach its nested
         * class's private members.
         */
        private final String url;

        public Image(String url) {
            this.url = url;
        }
    }
}
