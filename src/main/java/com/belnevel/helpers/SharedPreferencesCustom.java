package com.belnevel.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The old screens' stored settings: the signed-in user, the API token, the push token, the
 * notification switches and unread counts, and the counters that space out modals and ads.
 * One preferences file; clearSharedPreferences empties it on logout.
 */
public class SharedPreferencesCustom {

    private static final String FILE = "belnevel_v2";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void clearSharedPreferences(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static long getPreferenceUserId(Context context) {
        return prefs(context).getLong("user_id", 0);
    }

    public static void setPreferenceUserId(Context context, long value) {
        prefs(context).edit().putLong("user_id", value).apply();
    }

    /** Null until a log-in stores one. */
    public static String getPreferenceApiToken(Context context) {
        return prefs(context).getString("api_token", null);
    }

    public static void setPreferenceApiToken(Context context, String value) {
        prefs(context).edit().putString("api_token", value).apply();
    }

    public static String getPreferenceUserEmail(Context context) {
        return prefs(context).getString("user_email", null);
    }

    public static void setPreferenceUserEmail(Context context, String value) {
        prefs(context).edit().putString("user_email", value).apply();
    }

    public static String getPreferenceTokenFirebaseNotification(Context context) {
        return prefs(context).getString("token_firebase", null);
    }

    public static void setTokenFirebaseNotification(Context context, String value) {
        prefs(context).edit().putString("token_firebase", value).apply();
    }

    /** The day of the month of the last name change, "" when there was none. */
    public static String getPreferenceChangeNameDay(Context context) {
        return prefs(context).getString("change_name_day", "");
    }

    public static void setPreferenceChangeNameDay(Context context, String value) {
        prefs(context).edit().putString("change_name_day", value).apply();
    }

    public static int getCountNotificationContacts(Context context) {
        return prefs(context).getInt("count_notification_contacts", 0);
    }

    public static void setCountNotificationContacts(Context context, int value) {
        prefs(context).edit().putInt("count_notification_contacts", value).apply();
    }

    public static int getCountNotificationLikes(Context context) {
        return prefs(context).getInt("count_notification_likes", 0);
    }

    public static void setCountNotificationLikes(Context context, int value) {
        prefs(context).edit().putInt("count_notification_likes", value).apply();
    }

    public static int getCountNotificationMessages(Context context) {
        return prefs(context).getInt("count_notification_messages", 0);
    }

    public static void setCountNotificationMessages(Context context, int value) {
        prefs(context).edit().putInt("count_notification_messages", value).apply();
    }

    public static int getCountNotificationVisits(Context context) {
        return prefs(context).getInt("count_notification_visits", 0);
    }

    public static void setCountNotificationVisits(Context context, int value) {
        prefs(context).edit().putInt("count_notification_visits", value).apply();
    }

    public static int getNotificationLikes(Context context) {
        return prefs(context).getInt("notification_likes", 0);
    }

    public static void setNotificationLikes(Context context, int value) {
        prefs(context).edit().putInt("notification_likes", value).apply();
    }

    public static int getNotificationMessages(Context context) {
        return prefs(context).getInt("notification_messages", 0);
    }

    public static void setNotificationMessages(Context context, int value) {
        prefs(context).edit().putInt("notification_messages", value).apply();
    }

    public static int getNotificationSound(Context context) {
        return prefs(context).getInt("notification_sound", 0);
    }

    public static void setNotificationSound(Context context, int value) {
        prefs(context).edit().putInt("notification_sound", value).apply();
    }

    public static int getNotificationVisits(Context context) {
        return prefs(context).getInt("notification_visits", 0);
    }

    public static void setNotificationVisits(Context context, int value) {
        prefs(context).edit().putInt("notification_visits", value).apply();
    }

    public static int getPreferenceAdsDeleteAccount(Context context) {
        return prefs(context).getInt("ads_delete_account", 0);
    }

    public static void setPreferenceAdsDeleteAccount(Context context, int value) {
        prefs(context).edit().putInt("ads_delete_account", value).apply();
    }

    public static int getPreferenceAdsShowMessages(Context context) {
        return prefs(context).getInt("ads_show_messages", 0);
    }

    public static void setPreferenceAdsShowMessages(Context context, int value) {
        prefs(context).edit().putInt("ads_show_messages", value).apply();
    }

    public static int getPreferenceAdsShowProfile(Context context) {
        return prefs(context).getInt("ads_show_profile", 0);
    }

    public static void setPreferenceAdsShowProfile(Context context, int value) {
        prefs(context).edit().putInt("ads_show_profile", value).apply();
    }

    public static int getPreferenceAdsShowUsers(Context context) {
        return prefs(context).getInt("ads_show_users", 0);
    }

    public static void setPreferenceAdsShowUsers(Context context, int value) {
        prefs(context).edit().putInt("ads_show_users", value).apply();
    }

    public static int getPreferenceAdsVerifyDatabase(Context context) {
        return prefs(context).getInt("ads_verify_database", 0);
    }

    public static void setPreferenceAdsVerifyDatabase(Context context, int value) {
        prefs(context).edit().putInt("ads_verify_database", value).apply();
    }

    public static int getPreferenceAvaliePlayStore(Context context) {
        return prefs(context).getInt("avalie_play_store", 0);
    }

    public static void setPreferenceAvaliePlayStore(Context context, int value) {
        prefs(context).edit().putInt("avalie_play_store", value).apply();
    }

    public static int getPreferenceAvaliePlayStoreSimple(Context context) {
        return prefs(context).getInt("avalie_play_store_simple", 0);
    }

    public static void setPreferenceAvaliePlayStoreSimple(Context context, int value) {
        prefs(context).edit().putInt("avalie_play_store_simple", value).apply();
    }

    public static int getPreferenceFancyShowCaseViewGallery(Context context) {
        return prefs(context).getInt("fancy_show_case_view_gallery", 0);
    }

    public static void setPreferenceFancyShowCaseViewGallery(Context context, int value) {
        prefs(context).edit().putInt("fancy_show_case_view_gallery", value).apply();
    }

    public static int getPreferenceFancyShowCaseViewProfileLike(Context context) {
        return prefs(context).getInt("fancy_show_case_view_profile_like", 0);
    }

    public static void setPreferenceFancyShowCaseViewProfileLike(Context context, int value) {
        prefs(context).edit().putInt("fancy_show_case_view_profile_like", value).apply();
    }

    public static int getPreferenceFancyShowCaseViewSolicitation(Context context) {
        return prefs(context).getInt("fancy_show_case_view_solicitation", 0);
    }

    public static void setPreferenceFancyShowCaseViewSolicitation(Context context, int value) {
        prefs(context).edit().putInt("fancy_show_case_view_solicitation", value).apply();
    }

    public static int getPreferenceIsAvalie(Context context) {
        return prefs(context).getInt("is_avalie", 0);
    }

    public static void setPreferenceIsAvalie(Context context, int value) {
        prefs(context).edit().putInt("is_avalie", value).apply();
    }

    public static int getPreferenceModalAgeLoginFacebook(Context context) {
        return prefs(context).getInt("modal_age_login_facebook", 0);
    }

    public static void setPreferenceModalAgeLoginFacebook(Context context, int value) {
        prefs(context).edit().putInt("modal_age_login_facebook", value).apply();
    }

    public static int getPreferenceModalEditProfile(Context context) {
        return prefs(context).getInt("modal_edit_profile", 0);
    }

    public static void setPreferenceModalEditProfile(Context context, int value) {
        prefs(context).edit().putInt("modal_edit_profile", value).apply();
    }

    public static int getPreferenceModalTermsNudez(Context context) {
        return prefs(context).getInt("modal_terms_nudez", 0);
    }

    public static void setPreferenceModalTermsNudez(Context context, int value) {
        prefs(context).edit().putInt("modal_terms_nudez", value).apply();
    }

    public static int getPreferenceModalTermsNudezMain(Context context) {
        return prefs(context).getInt("modal_terms_nudez_main", 0);
    }

    public static void setPreferenceModalTermsNudezMain(Context context, int value) {
        prefs(context).edit().putInt("modal_terms_nudez_main", value).apply();
    }

    public static int getPreferencePermissionLocation(Context context) {
        return prefs(context).getInt("permission_location", 0);
    }

    public static void setPreferencePermissionLocation(Context context, int value) {
        prefs(context).edit().putInt("permission_location", value).apply();
    }

    public static int getPreferencePermissionLocation2(Context context) {
        return prefs(context).getInt("permission_location_2", 0);
    }

    public static void setPreferencePermissionLocation2(Context context, int value) {
        prefs(context).edit().putInt("permission_location_2", value).apply();
    }

    public static int getPreferenceUserGenre(Context context) {
        return prefs(context).getInt("user_genre", 0);
    }

    public static void setPreferenceUserGenre(Context context, int value) {
        prefs(context).edit().putInt("user_genre", value).apply();
    }

    public static int getPreferenceUserLevel(Context context) {
        return prefs(context).getInt("user_level", 0);
    }

    public static void setPreferenceUserLevel(Context context, int value) {
        prefs(context).edit().putInt("user_level", value).apply();
    }

    public static int getPreferenceUserAge(Context context) {
        return prefs(context).getInt("user_age", 0);
    }

    public static void setPreferenceUserAge(Context context, int value) {
        prefs(context).edit().putInt("user_age", value).apply();
    }
}
