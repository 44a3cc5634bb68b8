// Stand-in for a renamed Firebase Auth internal (internal auth provider) that auth.AuthProvider calls; sign-in is not rebuilt.
package authapi;

import com.google.android.gms.tasks.Task;

public interface AuthClient {
    String currentUid();

    Task<String> requestToken(boolean forceRefresh);

    void addTokenListener(TokenChangeListener listener);
}
