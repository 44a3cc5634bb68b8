/*
 * Holds one purchasable plan as returned by the plans endpoints: display texts and images, price
 * and button label, a code name, a public key, purchase token and order id, slide texts, a
 * purchase flag, and texts for a free plan. Inheriting from Payment supplies the error and result
 * accessors that callers check after a request. The two static helpers forward those inherited
 * error fields to ErrorServices under the module tag "Users", one with a Context and one without.
 */
package com.belnevel.model;

import android.content.Context;

public class Plans extends Payment {

    /**
     * All text fields, prices included, are kept as Strings exactly as received; nothing here
     * parses or validates them, so a missing value is simply null.
     */
    private String plans_title, plans_image, plans_price, plans_price_button, plans_featured, plans_code_name, plans_public_key, plans_my_purchase_token,
            plans_slide_title, plans_slide_subtitle, plans_slide_image, plans_order_id;
    /**
     * Stored as an int rather than a boolean; it stays 0 until setPlansHasPurchase is called.
     */
    private int plans_has_purchase;
    private String plans_free_title,plans_free_message,plans_free_code_name;

    /**
     * Setting the free-plan fields to null matches Java's default, so every field of a new
     * instance is null (or 0 for the int) until a setter runs or the response converter fills it.
     */
    public Plans() {
        this.plans_free_title=null;
        this.plans_free_message=null;
        this.plans_free_code_name=null;
    }

    public String getPlansTitle() {
        return plans_title;
    }

    public void setPlansTitle(String plansTitle) {
        this.plans_title = plansTitle;
    }

    public String getPlansImage() {
        return plans_image;
    }

    public void setPlansImage(String plansImage) {
        this.plans_image = plansImage;
    }

    public String getPlansPrice() {
        return plans_price;
    }

    public void setPlansPrice(String plansPrice) {
        this.plans_price = plansPrice;
    }

    public String getPlansPriceButton() {
        return plans_price_button;
    }

    public void setPlansPriceButton(String plansPriceButton) {
        this.plans_price_button = plansPriceButton;
    }

    public String getPlansFeatured() {
        return plans_featured;
    }

    public void setPlansFeatured(String plansFeatured) {
        this.plans_featured = plansFeatured;
    }

    public String getPlansCodeName() {
        return plans_code_name;
    }

    public void setPlansCodeName(String plansCodeName) {
        this.plans_code_name = plansCodeName;
    }

    public String getPlansPublicKey() {
        return plans_public_key;
    }

    public void setPlansPublicKey(String plansPublicKey) {
        this.plans_public_key = plansPublicKey;
    }

    public String getPlansMypurchasetoken() {
        return plans_my_purchase_token;
    }

    public void setPlansMypurchasetoken(String plansMypurchasetoken) {
        this.plans_my_purchase_token = plansMypurchasetoken;
    }

    public String getPlansSlideImage() {
        return plans_slide_image;
    }

    public void setPlansSlideImage(String plansSlideImage) {
        this.plans_slide_image = plansSlideImage;
    }

    public String getPlansSlideTitle() {
        return plans_slide_title;
    }

    public void setPlansSlideTitle(String plansSlideTitle) {
        this.plans_slide_title = plansSlideTitle;
    }

    public String getPlansSlideSubTitle() {
        return plans_slide_subtitle;
    }

    public void setPlansSlideSubTitle(String plansSlideSubTitle) {
        this.plans_slide_subtitle = plansSlideSubTitle;
    }

    public String getPlansOrderId() {
        return plans_order_id;
    }

    public void setPlansOrderId(String plansOrderId) {
        this.plans_order_id = plansOrderId;
    }

    public int getPlansHasPurchase() {
        return plans_has_purchase;
    }

    public void setPlansHasPurchase(int plansHasPurchase) {
        this.plans_has_purchase = plansHasPurchase;
    }

    public String getPlans_free_title() {
        return plans_free_title;
    }

    public void setPlans_free_title(String plans_free_title) {
        this.plans_free_title = plans_free_title;
    }

    public String getPlans_free_message() {
        return plans_free_message;
    }

    public void setPlans_free_message(String plans_free_message) {
        this.plans_free_message = plans_free_message;
    }

    public String getPlans_free_code_name() {
        return plans_free_code_name;
    }

    public void setPlans_free_code_name(String plans_free_code_name) {
        this.plans_free_code_name = plans_free_code_name;
    }

    /**
     * Reads the five error accessors from plans in this order and passes them with the tag
     * "Users"; a null plans throws NullPointerException before ErrorServices is reached.
     */
    public static void executeErrorServices(Plans plans) {
        ErrorServices.getErrorServices(
                plans.getErrorNo(),
                plans.getErrorMsg(),
                plans.getErrorFile(),
                plans.getErrorLine(),
                plans.getErrorType(),
                "Users");
    }

    /**
     * Same forwarding as the overload above, with the Context appended as the final argument.
     */
    public static void executeErrorServices(Plans plans, Context context) {
        ErrorServices.getErrorServices(
                plans.getErrorNo(),
                plans.getErrorMsg(),
                plans.getErrorFile(),
                plans.getErrorLine(),
                plans.getErrorType(),
                "Users",context);
    }
}
