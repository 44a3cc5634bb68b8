package app.base;

import com.belnevel.common.model.Token;
import com.belnevel.common.model.User;

/**
 * The logged-in session kept on the device: the user, the access token and the user's settings.
 * The repositories read the user id and the token from it for every request.
 */
public interface LocalCache {
    String getUserId();

    /** The same stored id, under the name the splash reads it. */
    String getLocalUserId();

    /** The stored access token, or null when nobody is logged in. */
    String getToken();

    /** The same stored token, under the name the splash reads it. */
    String getLocalToken();

    void saveToken(Token token);

    User getUser();

    User loadUser();

    User cachedUser();

    void saveUser(User user);

    String getDeviceId();

    String getFcmToken();

    void saveFcmToken(String token);

    /** The gender the user searches for in random video. */
    String getMatch();

    void putString(String key, String value);

    void putInt(String key, int value);

    /** A stored number, 0 when it was never saved. */
    int getInt(String key);

    void putCacheError(String error);

    void saveNotificationNumber(Object notificationNumber);

    com.belnevel.common.model.NotificationNumber loadNotificationNumber();

    void saveNotification(Object notification);

    void refresh();

    void clear();
}
