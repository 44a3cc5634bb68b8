/*
 * Holds one chat message with getters and setters plus the inherited Users fields: box and contact
 * ids as Strings, the creation time as text, two user ids, a read flag and the text. Contacts
 * extends this class, so a conversation row reuses these fields for its last message.
 */
package com.belnevel.model;

/**
 * One chat message of a conversation (box).
 */
public class Message extends Users {

    private String box_id;
    private String contact_id;
    private String created_at;
    private long message_de;
    private long message_para;
    /**
     * This is an int read flag that is 0 until set.
     */
    private int message_read;
    private String message_text;

    public String getBoxId() { return box_id; }
    public void setBoxId(String value) { box_id = value; }
    public String getContactId() { return contact_id; }
    public void setContactId(String value) { contact_id = value; }
    public String getCreated_at() { return created_at; }
    public void setCreated_at(String value) { created_at = value; }
    public long getMessageDe() { return message_de; }
    public void setMessageDe(long value) { message_de = value; }
    public long getMessagePara() { return message_para; }
    public void setMessagePara(long value) { message_para = value; }
    public int getMessageRead() { return message_read; }
    public void setMessageRead(int value) { message_read = value; }
    public String getMessageText() { return message_text; }
    public void setMessageText(String value) { message_text = value; }
}
