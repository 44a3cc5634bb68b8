package com.belnevel.chat.data.model;

/**
 * The author of a chat message: id "0" is the signed-in user, "1" the other one.
 */
public class User {

    private final String id;
    private final String name;
    private final String avatar;

    public User(String id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
