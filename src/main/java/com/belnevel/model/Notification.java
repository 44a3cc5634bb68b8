/*
 * Holds four notification switches and four unread counts as read-only ints, on top of the Users
 * fields. Any switch or count the data leaves out reads 0.
 */
package com.belnevel.model;

/**
 * The user's notification settings (1 on, 0 off) and the unread counts of the bottom bar.
 */
public class Notification extends Users {

    private int notification_messages, notification_visits, notification_likes, notification_sound;
    /**
     * These are counts rather than switches, so each can exceed 1. There is a contacts count with
     * no matching switch, and the sound switch has no count.
     */
    private int count_notification_message, count_notification_visits, count_notification_likes, count_notification_contacts;

    public int getNotification_messages() { return notification_messages; }
    public int getNotification_visits() { return notification_visits; }
    public int getNotification_likes() { return notification_likes; }
    public int getNotification_sound() { return notification_sound; }
    public int getCountNotificationMessage() { return count_notification_message; }
    public int getCountNotificationVisits() { return count_notification_visits; }
    public int getCountNotificationLikes() { return count_notification_likes; }
    public int getCountNotificationContacts() { return count_notification_contacts; }
}
