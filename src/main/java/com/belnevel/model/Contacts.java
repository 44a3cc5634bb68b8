/*
 * Describes one inbox conversation: a date, two status values, a read flag, a source and the ids
 * of its two users. It extends Message, so one object also carries the last message's fields and,
 * through Message, those of Users. Every field has a getter and a setter.
 */
package com.belnevel.model;

/**
 * A conversation of the inbox: its two users, status, source and last message.
 */
public class Contacts extends Message {

    private String contact_date;
    private long contact_id_status;
    private int contact_read;
    private String contact_source;
    private int contact_status;
    /**
     * The two user ids are plain longs, and nothing in this class marks which of the two is the
     * signed-in user.
     */
    private long contact_user1;
    private long contact_user2;

    public String getContact_date() { return contact_date; }
    public void setContact_date(String value) { contact_date = value; }
    public long getContact_id_status() { return contact_id_status; }
    public void setContact_id_status(long value) { contact_id_status = value; }
    public int getContact_read() { return contact_read; }
    public void setContact_read(int value) { contact_read = value; }
    public String getContact_source() { return contact_source; }
    public void setContact_source(String value) { contact_source = value; }
    public int getContact_status() { return contact_status; }
    public void setContact_status(int value) { contact_status = value; }
    public long getContact_user1() { return contact_user1; }
    public void setContact_user1(long value) { contact_user1 = value; }
    public long getContact_user2() { return contact_user2; }
    public void setContact_user2(long value) { contact_user2 = value; }
}
