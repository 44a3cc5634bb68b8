package session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the server's session header in the app's preferences, shared by the interceptors that
 * read and write it.
 */
public final class SessionStore {
    public static final String HEADER = "session";
    private final SharedPreferences preferences;

    public SessionStore(Context context, int mode) {
        preferences = context.getSharedPreferences("session_store", Context.MODE_PRIVATE);
    }

    public String getSession() {
        return preferences.getString(HEADER, null);
    }

    public void setSession(String session) {
        preferences.edit().putString(HEADER, session).apply();
    }
}
