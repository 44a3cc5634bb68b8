/*
 * Serves two uses. A plan has a title, image, price and button text, with getters only. A
 * presentation slide has two int image values, a title and a subtitle, and these fields have
 * setters as well, so slides can be built in code while plan data can only be read.
 */
package com.belnevel.model;

/**
 * A plan offered for payment, and the slides that present the premium plan.
 */
public class Payment extends Users {

    private String payment_title;
    private String payment_image;
    /**
     * Both prices are kept as text, and nothing here parses or computes an amount.
     */
    private String payment_price;
    private String payment_price_button;
    /**
     * The two slide image values are ints, not Strings like payment_image, and they read 0 until
     * set.
     */
    private int payment_slide_image;
    private int payment_slide_image_bg;
    private String payment_slide_title;
    private String payment_slide_subtitle;

    public String getPayment_title() { return payment_title; }
    public String getPayment_image() { return payment_image; }
    public String getPayment_price() { return payment_price; }
    public String getPayment_price_button() { return payment_price_button; }
    public int getPayment_slide_image() { return payment_slide_image; }
    public void setPayment_slide_image(int value) { payment_slide_image = value; }
    public int getPayment_slide_image_bg() { return payment_slide_image_bg; }
    public void setPayment_slide_image_bg(int value) { payment_slide_image_bg = value; }
    public String getPayment_slide_title() { return payment_slide_title; }
    public void setPayment_slide_title(String value) { payment_slide_title = value; }
    public String getPayment_slide_subtitle() { return payment_slide_subtitle; }
    public void setPayment_slide_subtitle(String value) { payment_slide_subtitle = value; }
}
