/*
 * Static getter and setter pairs over two SharedPreferences files, each pair bound to one key and
 * a fixed default for a missing key. Every call fetches the file anew through the application
 * context, so callers may pass any Context, an activity or a service, and all share one store.
 * Setters write with apply, so a getter called right after sees the new value in memory while the
 * disk write finishes in the background. Only clearSharedPreferences removes keys, and only from
 * the log-in file.
 */
package com.belnevel.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnevel.interfaces.Check;

/**
 * The old screens' stored settings under the keys that Check names. The signed-in user, the API
 * token, the notification switches and unread counts live in the log-in file, which
 * clearSharedPreferences empties on logout; what belongs to the device (the push token, the
 * tutorials and modals already shown, the rating and ad counters) lives in the file that logout
 * keeps.
 */
public class SharedPreferencesCustom {

    /**
     * The log-in file: every key read or written through here is dropped by
     * clearSharedPreferences. Going through the application context gives the same file whatever
     * Context the caller holds.
     */
    private static SharedPreferences login(Context context) {
        return context.getApplicationContext().getSharedPreferences(Check.SHARED_PREFERENCES_LOGIN, Check.SHARED_PREFERENCES_MODE);
    }

    /**
     * The device file: nothing in this class clears it, so its values survive a logout, and the
     * next user on the same device reads the same counters and flags.
     */
    private static SharedPreferences device(Context context) {
        return context.getApplicationContext().getSharedPreferences(Check.SHARED_PREFERENCES_APP_NO_CLEAR, Check.SHARED_PREFERENCES_MODE);
    }

    /**
     * Empties only the log-in file, so afterwards its getters return their defaults (0, null, or
     * the name-change day's default) while the device-file getters keep their values. With apply,
     * the emptied state is visible in memory at once.
     */
    public static void clearSharedPreferences(Context context) {
        login(context).edit().clear().apply();
    }

    /**
     * A missing id reads as 0, so a stored 0 and an id that was never stored read the same here.
     */
    public static long getPreferenceUserId(Context context) {
        return login(context).getLong(Check.SHARED_PREFERENCES_ID, 0);
    }

    /**
     * Overwrites any previous id; putLong makes the key hold a long, so reading this key with
     * getInt or getString would throw ClassCastException.
     */
    public static void setPreferenceUserId(Context context, long value) {
        login(context).edit().putLong(Check.SHARED_PREFERENCES_ID, value).apply();
    }

    /** Null until a log-in stores one. */
    public static String getPreferenceApiToken(Context context) {
        return login(context).getString(Check.SHARED_PREFERENCES_API_TOKEN, null);
    }

    /**
     * Passing null removes the key in SharedPreferences, so the getter then gives null again.
     */
    public static void setPreferenceApiToken(Context context, String value) {
        login(context).edit().putString(Check.SHARED_PREFERENCES_API_TOKEN, value).apply();
    }

    /**
     * Returns null, not an empty string, when no e-mail is stored, so callers must check for null
     * before using the value.
     */
    public static String getPreferenceUserEmail(Context context) {
        return login(context).getString(Check.SHARED_PREFERENCES_EMAIL, null);
    }

    public static void setPreferenceUserEmail(Context context, String value) {
        login(context).edit().putString(Check.SHARED_PREFERENCES_EMAIL, value).apply();
    }

    /**
     * Genre, age and level read 0 when unset, so 0 stands for "not stored" for each of these three
     * ints.
     */
    public static int getPreferenceUserGenre(Context context) {
        return login(context).getInt(Check.SHARED_PREFERENCES_GENRE, 0);
    }

    public static void setPreferenceUserGenre(Context context, int value) {
        login(context).edit().putInt(Check.SHARED_PREFERENCES_GENRE, value).apply();
    }

    public static int getPreferenceUserAge(Context context) {
        return login(context).getInt(Check.SHARED_PREFERENCES_AGE, 0);
    }

    public static void setPreferenceUserAge(Context context, int value) {
        login(context).edit().putInt(Check.SHARED_PREFERENCES_AGE, value).apply();
    }

    public static int getPreferenceUserLevel(Context context) {
        return login(context).getInt(Check.SHARED_PREFERENCES_LEVEL, 0);
    }

    public static void setPreferenceUserLevel(Context context, int value) {
        login(context).edit().putInt(Check.SHARED_PREFERENCES_LEVEL, value).apply();
    }

    /**
     * The four unread counters (messages, likes, visits, contacts) each default to 0 and are plain
     * stored ints: the setters replace the value, so raising a count means reading it, adding, and
     * setting it back.
     */
    public static int getCountNotificationMessages(Context context) {
        return login(context).getInt(Check.SHARED_PREFERENCES_COUNT_NOTIFICATION_MESSAGES, 0);
    }

    public static void setCountNotificationMessages(Context context, int value) {
        login(context).edit().putInt(Check.SHARED_PREFERENCES_COUNT_NOTIFICATION_MESSAGES, value).apply();
    }

    public static int getCountNotificationLikes(Context context) {
        return login(context).getInt(Check.SHARED_PREFERENCES_COUNT_NOTIFICATION_LIKES, 0);
    }

    public static void setCountNotificationLikes(Context context, int value) {
        login(context).edit().putInt(Check.SHARED_PREFERENCES_COUNT_NOTIFICATION_LIKES, value).apply();
    }

    public static int getCountNotificationVisits(Context context) {
        return login(context).getInt(Check.SHARED_PREFERENCES_COUNT_NOTIFICATION_VISITS, 0);
    }

    public static void setCountNotificationVisits(Context context, int value) {
        login(context).edit().putInt(Check.SHARED_PREFERENCES_COUNT_NOTIFICATION_VISITS, value).apply();
    }

    public static int getCountNotificationContacts(Context context) {
        return login(context).getInt(Check.SHARED_PREFERENCES_COUNT_NOTIFICATION_CONTACTS, 0);
    }

    public static void setCountNotificationContacts(Context context, int value) {
        login(context).edit().putInt(Check.SHARED_PREFERENCES_COUNT_NOTIFICATION_CONTACTS, value).apply();
    }

    /**
     * The sound and the three notification switches are ints defaulting to 0 and kept in the
     * log-in file, so a logout resets them to 0 along with the user.
     */
    public static int getNotificationSound(Context context) {
        return login(context).getInt(Check.SHARED_PREFERENCES_NOTIFICATION_SOUND, 0);
    }

    public static void setNotificationSound(Context context, int value) {
        login(context).edit().putInt(Check.SHARED_PREFERENCES_NOTIFICATION_SOUND, value).apply();
    }

    public static int getNotificationMessages(Context context) {
        return login(context).getInt(Check.SHARED_PREFERENCES_NOTIFICATION_MESSAGES, 0);
    }

    public static void setNotificationMessages(Context context, int value) {
        login(context).edit().putInt(Check.SHARED_PREFERENCES_NOTIFICATION_MESSAGES, value).apply();
    }

    public static int getNotificationLikes(Context context) {
        return login(context).getInt(Check.SHARED_PREFERENCES_NOTIFICATION_LIKES, 0);
    }

    public static void setNotificationLikes(Context context, int value) {
        login(context).edit().putInt(Check.SHARED_PREFERENCES_NOTIFICATION_LIKES, value).apply();
    }

    public static int getNotificationVisits(Context context) {
        return login(context).getInt(Check.SHARED_PREFERENCES_NOTIFICATION_VISITS, 0);
    }

    public static void setNotificationVisits(Context context, int value) {
        login(context).edit().putInt(Check.SHARED_PREFERENCES_NOTIFICATION_VISITS, value).apply();
    }

    /** The day of the month of the last name change, "" when there was none. */
    public static String getPreferenceChangeNameDay(Context context) {
        return login(context).getString(Check.SHARED_PREFERENCES_CHANGE_NAME_DAY, "");
    }

    public static void setPreferenceChangeNameDay(Context context, String value) {
        login(context).edit().putString(Check.SHARED_PREFERENCES_CHANGE_NAME_DAY, value).apply();
    }

    /**
     * IsAvalie lives in the log-in file and resets to 0 on logout, unlike the AvaliePlayStore
     * counters below, which sit in the device file and are kept.
     */
    public static int getPreferenceIsAvalie(Context context) {
        return login(context).getInt(Check.SHARED_PREFERENCES_IS_AVALIE, 0);
    }

    public static void setPreferenceIsAvalie(Context context, int value) {
        login(context).edit().putInt(Check.SHARED_PREFERENCES_IS_AVALIE, value).apply();
    }

    /**
     * The two modal flags here are per log-in: they read 0 again after clearSharedPreferences,
     * unlike the modal flags stored in the device file.
     */
    public static int getPreferenceModalAgeLoginFacebook(Context context) {
        return login(context).getInt(Check.SHARED_PREFERENCES_MODAL_AGE_LOGIN_FACEBOOK, 0);
    }

    public static void setPreferenceModalAgeLoginFacebook(Context context, int value) {
        login(context).edit().putInt(Check.SHARED_PREFERENCES_MODAL_AGE_LOGIN_FACEBOOK, value).apply();
    }

    public static int getPreferenceModalEditProfile(Context context) {
        return login(context).getInt(Check.SHARED_PREFERENCES_MODAL_EDIT_PROFILE, 0);
    }

    public static void setPreferenceModalEditProfile(Context context, int value) {
        login(context).edit().putInt(Check.SHARED_PREFERENCES_MODAL_EDIT_PROFILE, value).apply();
    }

    /**
     * The push token is read from the device file and defaults to null; a logout keeps it, so a
     * later log-in can read it again without a new token being stored.
     */
    public static String getPreferenceTokenFirebaseNotification(Context context) {
        return device(context).getString(Check.SHARED_PREFERENCES_TOKEN_NOTIFICATION_FIREBASE, null);
    }

    /**
     * Named without the Preference prefix that its getter carries, but it writes the same key the
     * getter reads.
     */
    public static void setTokenFirebaseNotification(Context context, String value) {
        device(context).edit().putString(Check.SHARED_PREFERENCES_TOKEN_NOTIFICATION_FIREBASE, value).apply();
    }

    public static int getPreferenceAvaliePlayStore(Context context) {
        return device(context).getInt(Check.SHARED_PREFERENCES_AVALIE_PLAY_STORE, 0);
    }

    public static void setPreferenceAvaliePlayStore(Context context, int value) {
        device(context).edit().putInt(Check.SHARED_PREFERENCES_AVALIE_PLAY_STORE, value).apply();
    }

    /**
     * Uses the AvaliePlayStore key with "Simple" appended, which is a second key in the same
     * device file, so the two counters are stored and changed independently.
     */
    public static int getPreferenceAvaliePlayStoreSimple(Context context) {
        return device(context).getInt(Check.SHARED_PREFERENCES_AVALIE_PLAY_STORE + "Simple", 0);
    }

    public static void setPreferenceAvaliePlayStoreSimple(Context context, int value) {
        device(context).edit().putInt(Check.SHARED_PREFERENCES_AVALIE_PLAY_STORE + "Simple", value).apply();
    }

    /**
     * The three FancyShowCaseView values default to 0 and live in the device file, so a logout
     * does not reset them.
     */
    public static int getPreferenceFancyShowCaseViewGallery(Context context) {
        return device(context).getInt(Check.SHARED_PREFERENCES_FANCY_SHOW_CASE_VIEW_GALLERY, 0);
    }

    public static void setPreferenceFancyShowCaseViewGallery(Context context, int value) {
        device(context).edit().putInt(Check.SHARED_PREFERENCES_FANCY_SHOW_CASE_VIEW_GALLERY, value).apply();
    }

    public static int getPreferenceFancyShowCaseViewProfileLike(Context context) {
        return device(context).getInt(Check.SHARED_PREFERENCES_FANCY_SHOW_CASE_VIEW_PROFILE_LIKE, 0);
    }

    public static void setPreferenceFancyShowCaseViewProfileLike(Context context, int value) {
        device(context).edit().putInt(Check.SHARED_PREFERENCES_FANCY_SHOW_CASE_VIEW_PROFILE_LIKE, value).apply();
    }

    public static int getPreferenceFancyShowCaseViewSolicitation(Context context) {
        return device(context).getInt(Check.SHARED_PREFERENCES_FANCY_SHOW_CASE_VIEW_SOLICITATION, 0);
    }

    public static void setPreferenceFancyShowCaseViewSolicitation(Context context, int value) {
        device(context).edit().putInt(Check.SHARED_PREFERENCES_FANCY_SHOW_CASE_VIEW_SOLICITATION, value).apply();
    }

    /**
     * PermissionLocation and PermissionLocation2 are two separate keys, each defaulting to 0 and
     * kept across logouts.
     */
    public static int getPreferencePermissionLocation(Context context) {
        return device(context).getInt(Check.SHARED_PREFERENCES_PERMISSION_LOCATION, 0);
    }

    public static void setPreferencePermissionLocation(Context context, int value) {
        device(context).edit().putInt(Check.SHARED_PREFERENCES_PERMISSION_LOCATION, value).apply();
    }

    public static int getPreferencePermissionLocation2(Context context) {
        return device(context).getInt(Check.SHARED_PREFERENCES_PERMISSION_LOCATION2, 0);
    }

    public static void setPreferencePermissionLocation2(Context context, int value) {
        device(context).edit().putInt(Check.SHARED_PREFERENCES_PERMISSION_LOCATION2, value).apply();
    }

    /**
     * ModalTermsNudez and ModalTermsNudezMain are separate device-file ints, so setting one leaves
     * the other unchanged.
     */
    public static int getPreferenceModalTermsNudez(Context context) {
        return device(context).getInt(Check.SHARED_PREFERENCES_MODAL_TERMS_NUDEZ, 0);
    }

    public static void setPreferenceModalTermsNudez(Context context, int value) {
        device(context).edit().putInt(Check.SHARED_PREFERENCES_MODAL_TERMS_NUDEZ, value).apply();
    }

    public static int getPreferenceModalTermsNudezMain(Context context) {
        return device(context).getInt(Check.SHARED_PREFERENCES_MODAL_TERMS_NUDEZ_MAIN, 0);
    }

    public static void setPreferenceModalTermsNudezMain(Context context, int value) {
        device(context).edit().putInt(Check.SHARED_PREFERENCES_MODAL_TERMS_NUDEZ_MAIN, value).apply();
    }

    /**
     * The five Ads values (users, messages, profile, delete account, verify database) are
     * device-file ints defaulting to 0; each setter replaces its value, so a caller counting up
     * reads, adds and writes back.
     */
    public static int getPreferenceAdsShowUsers(Context context) {
        return device(context).getInt(Check.SHARED_PREFERENCES_ADS_SHOW_USERS, 0);
    }

    public static void setPreferenceAdsShowUsers(Context context, int value) {
        device(context).edit().putInt(Check.SHARED_PREFERENCES_ADS_SHOW_USERS, value).apply();
    }

    public static int getPreferenceAdsShowMessages(Context context) {
        return device(context).getInt(Check.SHARED_PREFERENCES_ADS_SHOW_MESSAGES, 0);
    }

    public static void setPreferenceAdsShowMessages(Context context, int value) {
        device(context).edit().putInt(Check.SHARED_PREFERENCES_ADS_SHOW_MESSAGES, value).apply();
    }

    public static int getPreferenceAdsShowProfile(Context context) {
        return device(context).getInt(Check.SHARED_PREFERENCES_ADS_SHOW_PROFILE, 0);
    }

    public static void setPreferenceAdsShowProfile(Context context, int value) {
        device(context).edit().putInt(Check.SHARED_PREFERENCES_ADS_SHOW_PROFILE, value).apply();
    }

    public static int getPreferenceAdsDeleteAccount(Context context) {
        return device(context).getInt(Check.SHARED_PREFERENCES_ADS_DELETE_ACCOUNT, 0);
    }

    public static void setPreferenceAdsDeleteAccount(Context context, int value) {
        device(context).edit().putInt(Check.SHARED_PREFERENCES_ADS_DELETE_ACCOUNT, value).apply();
    }

    public static int getPreferenceAdsVerifyDatabase(Context context) {
        return device(context).getInt(Check.SHARED_PREFERENCES_ADS_VERIFY_DATABASE, 0);
    }

    /**
     * Like every other setter here, this one commits with apply, which returns before the value
     * reaches disk.
     */
    public static void setPreferenceAdsVerifyDatabase(Context context, int value) {
        device(context).edit().putInt(Check.SHARED_PREFERENCES_ADS_VERIFY_DATABASE, value).apply();
    }
}
