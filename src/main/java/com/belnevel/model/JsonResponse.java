/*
 * Models the v2 server's reply as a status string plus two nested holders. SuccessData bundles
 * every payload a screen may read, both single objects and lists, and ErrorData carries one error
 * text. All members have getters only, so any part the reply did not include reads null, or 0 for
 * the int flags. Nothing in this class checks that the status and the filled holder agree.
 */
package com.belnevel.model;

import java.util.List;

/**
 * The v2 server's reply: status "success" or "error", the data of each, and flags that tell the
 * screen to log out, close, open the plans or verify the profile.
 */
public class JsonResponse {

    private String status;
    private SuccessData success_data;
    private ErrorData error_data;
    /**
     * These are int flags, so any flag the reply leaves out stays 0.
     */
    private int deslogar, finish_activity, is_no_exists_user_thumb, is_exists_create_facebook, is_exists_create_google,
            is_message_wait, is_verify_profile;
    /**
     * Unlike the other flags, this one is a String, so it reads null rather than 0 when absent.
     */
    private String open_activity_plans;

    public String getStatus() { return status; }
    public SuccessData getSuccess_data() { return success_data; }
    public ErrorData getError_data() { return error_data; }
    public int getDeslogar() { return deslogar; }
    public int getFinish_activity() { return finish_activity; }
    public int getIsNoExistsUserThumb() { return is_no_exists_user_thumb; }
    public int getIs_exists_create_facebook() { return is_exists_create_facebook; }
    public int getIs_exists_create_google() { return is_exists_create_google; }
    public int getIs_message_wait() { return is_message_wait; }
    public int getIs_verify_profile() { return is_verify_profile; }
    public String getOpen_activity_plans() { return open_activity_plans; }

    /**
     * Each field holds one kind of payload, and a single object often sits beside a list of the
     * same type (block and block_arr, like and like_arr). A field the reply leaves out reads null,
     * so check for null before reading a list or object.
     */
    public static class SuccessData {
        private String success_text;
        private Users user;
        private List<Users> user_arr;
        private Notification notification;
        private AlertNotification alert_notification;
        private ProfileUser profile;
        private PreferencesUser preferences_user;
        private Blocks block;
        private List<Blocks> block_arr;
        private Contacts contact;
        private List<Contacts> contact_arr;
        private Likes like;
        private List<Likes> like_arr;
        private Visits visit;
        private List<Visits> visit_arr;
        private Match match;
        private List<Match> match_arr;
        private List<Message> message_arr;
        private ModalWeb modal_web;
        private Photos photo;
        /**
         * photo_arr and photos are two separate lists of the same type, each with its own getter,
         * and reading one never returns the other's contents.
         */
        private List<Photos> photo_arr;
        private List<Photos> photos;
        private List<LocationWeb> location_web_arr;

        public String getSuccess_text() { return success_text; }
        public Users getUser() { return user; }
        public List<Users> getUser_arr() { return user_arr; }
        public Notification getNotification() { return notification; }
        /**
         * getAlertNotification, getPreferencesUser, getModalWeb and getLocationWeb_arr do not
         * mirror their field names the way most getters here do, so search for both forms when
         * renaming.
         */
        public AlertNotification getAlertNotification() { return alert_notification; }
        public ProfileUser getProfile() { return profile; }
        public PreferencesUser getPreferencesUser() { return preferences_user; }
        public Blocks getBlock() { return block; }
        public List<Blocks> getBlock_arr() { return block_arr; }
        public Contacts getContact() { return contact; }
        public List<Contacts> getContact_arr() { return contact_arr; }
        public Likes getLike() { return like; }
        public List<Likes> getLike_arr() { return like_arr; }
        public Visits getVisit() { return visit; }
        public List<Visits> getVisit_arr() { return visit_arr; }
        public Match getMatch() { return match; }
        public List<Match> getMatch_arr() { return match_arr; }
        public List<Message> getMessage_arr() { return message_arr; }
        public ModalWeb getModalWeb() { return modal_web; }
        public Photos getPhoto() { return photo; }
        public List<Photos> getPhoto_arr() { return photo_arr; }
        public List<Photos> getPhotos() { return photos; }
        public List<LocationWeb> getLocationWeb_arr() { return location_web_arr; }
    }

    /**
     * Holds only a text. A reply whose error_data is absent leaves getError_data() null, so check
     * it before calling getError_text().
     */
    public static class ErrorData {
        private String error_text;

        public String getError_text() { return error_text; }
    }
}
