/*
 * Holds a notice's active flag, two title texts, a description, an image, button text and a link,
 * all read-only. modal_web_active is an int, so data that leaves it out reads 0.
 */
package com.belnevel.model;

/**
 * A notice the server asks the welcome screen to show once.
 */
public class ModalWeb {

    private int modal_web_active;
    /**
     * Although its name says number, this title is a String, and no numeric parsing happens here.
     */
    private String modal_web_title_number;
    private String modal_web_title_online;
    private String modal_web_description;
    private String modal_web_image;
    private String modal_web_button;
    private String modal_web_link;

    public int getModal_web_active() { return modal_web_active; }
    public String getModal_web_title_number() { return modal_web_title_number; }
    public String getModal_web_title_online() { return modal_web_title_online; }
    public String getModal_web_description() { return modal_web_description; }
    public String getModal_web_image() { return modal_web_image; }
    public String getModal_web_button() { return modal_web_button; }
    public String getModal_web_link() { return modal_web_link; }
}
