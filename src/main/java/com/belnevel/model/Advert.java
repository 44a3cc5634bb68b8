/*
 * Holds five text values of an advert: title, subtitle, call to action, logo and image. There are
 * getters only, so each value stays null unless it is set outside these methods.
 */
package com.belnevel.model;

/**
 * The app's own advert shown on a profile.
 */
public class Advert {

    private String advert_title;
    private String advert_subtitle;
    private String advert_call_to_action;
    private String advert_logo;
    private String advert_image;

    public String getAdvert_title() { return advert_title; }
    public String getAdvert_subtitle() { return advert_subtitle; }
    public String getAdvert_call_to_action() { return advert_call_to_action; }
    public String getAdvert_logo() { return advert_logo; }
    public String getAdvert_image() { return advert_image; }
}
