/*
 * Constants shared by the classes that use this interface: a request code, the SharedPreferences
 * mode, a log tag, a Retrofit header name, the API base URL and the key names used to read and
 * write SharedPreferences. Interface fields are implicitly public, static and final, so these
 * literals are compile-time constants copied into each class that uses them. Key strings are what
 * gets stored on the device, so changing one leaves values saved under the old string unread.
 */
package com.belnevel.interfaces;

/**
 * Classe com variaveis padrão
 **/

public interface Check {

    /**
     * A request code must not collide with others handled in the same result callback; 499 fits in
     * the low 16 bits that fragment-originated requests are limited to.
     */
    int REQUEST_PERMISSIONS_CODE_LOCATION = 499;
    /**
     * 0 equals Context.MODE_PRIVATE, so preference files opened with it are readable only by this
     * app.
     */
    int SHARED_PREFERENCES_MODE = 0;

    /**
     * Base values and session keys; API is the Retrofit base URL and ends with a slash, which
     * Retrofit requires so that relative endpoint paths resolve beneath it.
     */
    String
            TAG = "TAGTAGTAG",
            RETROFIT_METHOD_HEADER = "minhaHeader",
            API = "https://api.app.example/api/v2/",
            SHARED_PREFERENCES_LOGIN = "user_logado",
            SHARED_PREFERENCES_API_TOKEN = "apitoken",
            SHARED_PREFERENCES_ID = "userId",
            SHARED_PREFERENCES_LEVEL = "userLevel",
            SHARED_PREFERENCES_GENRE = "userGenre",
            SHARED_PREFERENCES_EMAIL = "userEmail",
            SHARED_PREFERENCES_AGE = "userAge",
            SHARED_PREFERENCES_APP_NO_CLEAR = "user_app_no_clear";

    /**
     * Keys for notification counters and toggles, saved place and distance, age range, one-time
     * tutorial flags, a device UUID, and permission and terms prompts; stored strings differ from
     * constant names in places, as with countNotificationVisist, so code should read and write
     * through these constants.
     */
    String

            SHARED_PREFERENCES_COUNT_NOTIFICATION_MESSAGES = "countNotificationMessages",
            SHARED_PREFERENCES_COUNT_NOTIFICATION_LIKES = "countNotificationLikes",
            SHARED_PREFERENCES_COUNT_NOTIFICATION_VISITS = "countNotificationVisist",
            SHARED_PREFERENCES_COUNT_NOTIFICATION_CONTACTS = "countNotificationContact",
            SHARED_PREFERENCES_NOTIFICATION_SOUND = "notificationSound",
            SHARED_PREFERENCES_NOTIFICATION_MESSAGES = "notificationMessages",
            SHARED_PREFERENCES_NOTIFICATION_LIKES = "notificationLikes",
            SHARED_PREFERENCES_NOTIFICATION_VISITS = "notificationVisist",
            SHARED_PREFERENCES_USERAPPTIMEANDROID = "userAppTimeAndroid",
            SHARED_PREFERENCES_PLACE_LATITUDE = "preferencePlaceLatitude",
            SHARED_PREFERENCES_PLACE_LONGITUDE = "preferencePlaceLongitude",
            SHARED_PREFERENCES_PLACE_CITY = "preferencePlaceCity",
            SHARED_PREFERENCES_PLACE_STATE = "preferencePlaceState",
            SHARED_PREFERENCES_PLACE_COUNTRY = "preferencePlaceCountry",
            SHARED_PREFERENCES_PLACE_KILOMETERS = "preferencePlaceKilometers",
            SHARED_PREFERENCES_AVALIE_PLAY_STORE = "avaliePlayStore",
            SHARED_PREFERENCES_IS_AVALIE = "isAvaliePlayStore",
            // Distâncias
            SHARED_PREFERENCES_PLACE_KILOMETERS_STRING = "preferencePlaceKilometersString",
            SHARED_PREFERENCES_TOKEN_NOTIFICATION_FIREBASE = "tokenNotificationFirebase",
            // Idade para o aparelho
            SHARED_PREFERENCES_USER_AGE_DE = "preferenceAgeDe",
            SHARED_PREFERENCES_USER_AGE_ATE = "preferenceAgeAte",
            SHARED_PREFERENCES_CHANGE_NAME_DAY = "changeNameDay",
            // Mostras tutorias
            SHARED_PREFERENCES_FANCY_SHOW_CASE_VIEW_MAIN = "FancyShowCaseView_main",
            SHARED_PREFERENCES_FANCY_SHOW_CASE_VIEW_GALLERY = "FancyShowCaseView_gallery",
            SHARED_PREFERENCES_FANCY_SHOW_CASE_VIEW_PROFILE_LIKE = "FancyShowCaseView_profile_like_message",
            SHARED_PREFERENCES_FANCY_SHOW_CASE_VIEW_SOLICITATION = "FancyShowCaseView_solicitation",
            // Pegar o aparelho do usuario
            SHARED_PREFERENCES_RANDOM_UUID = "randomUUID",
            // SharedPreference para aceitar permição de compartilhamento da Localização 1
            SHARED_PREFERENCES_PERMISSION_LOCATION = "permissionLocation",
            // SharedPreference para aceitar permição de compartilhamento da Localização 2
            SHARED_PREFERENCES_PERMISSION_LOCATION2 = "permissionLocation2",
            SHARED_PREFERENCES_MODAL_TERMS_NUDEZ_MAIN = "modalTermsNudezMain",
            SHARED_PREFERENCES_MODAL_TERMS_NUDEZ = "modalTermsNudez";


    /**
     * Keys for dialogs, ad display state and billing purchase data; the billing keys are numbered
     * strings unrelated to their constant names, so only the constant links a stored value to its
     * meaning, and no two constants may share a string.
     */
    String


            SHARED_PREFERENCES_SAVE_DEVICE_USER = "saveDeviceUser",
            SHARED_PREFERENCES_MODAL_MATCH_ISLIKE_NOLIKE = "modalMatchIsLike",
            SHARED_PREFERENCES_MODAL_EDIT_PROFILE = "modalEditProfile",
            // Idade no Facebook
            SHARED_PREFERENCES_MODAL_AGE_LOGIN_FACEBOOK = "ModalAgeLoginFacebook",
            // ADMOB
            SHARED_PREFERENCES_ADS_SHOW_USERS = "adsShowUsers",
            SHARED_PREFERENCES_ADS_SHOW_LIKES = "adsShowLikes",
            SHARED_PREFERENCES_ADS_SHOW_VISITS = "adsShowVisits",
            SHARED_PREFERENCES_ADS_SHOW_MESSAGES = "adsShowMessages",
            SHARED_PREFERENCES_ADS_SHOW_MESSAGES_READ = "adsShowMessagesRead",
            SHARED_PREFERENCES_ADS_SHOW_PROFILE = "adsShowProfile",
            SHARED_PREFERENCES_ADS_DELETE_ACCOUNT = "adsDeleteAccount",
            SHARED_PREFERENCES_ADS_SHOW_MAIN = "adsShowMain",
            SHARED_PREFERENCES_ADS_MODAL_MAIN = "adsModalMain",
            SHARED_PREFERENCES_ADS_VERIFY_DATABASE = "adsVerifyDatabase",
            // Facebook ADS
            SHARED_PREFERENCES_FACEBOOK_ADS_INTERSTITIAL = "facebookAdsInterstitial",
            // PlayStore Android Pay
            SHARED_PREFERENCES_PLANS_COIN = "delete_my_account6",
            SHARED_PREFERENCES_PLANS_PACKAGE_NAME = "delete_my_account2",
            SHARED_PREFERENCES_PLANS_STRING_JSON = "delete_my_account10",
            SHARED_PREFERENCES_PLANS_PRODUCT_ID = "delete_my_account1",
            SHARED_PREFERENCES_PLANS_ORDER_ID = "delete_my_account3",
            SHARED_PREFERENCES_PLANS_PURCHASE_TOKEN = "delete_my_account4",
            SHARED_PREFERENCES_PLANS_PURCHASE_STATE = "delete_my_account5",
            SHARED_PREFERENCES_PLANS_PURCHASE_TIME = "delete_my_account7",
            SHARED_PREFERENCES_PLANS_AUTO_RENEWING = "delete_my_account8",
            SHARED_PREFERENCES_PLANS_ACKNOWLEDGED = "delete_my_account9",
            // Solicitação
            SHARED_PREFERENCES_MODAL_ADS_OPEN_SOLICITATION = "modalSolicitationOpenAds";


}
