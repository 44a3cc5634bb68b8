// Stand-in for a renamed Firebase internal (credentials provider base) that auth.AuthProvider extends; only what it overrides.
package android.support.v4.media;

import com.google.android.gms.tasks.Task;

import listeners.ChangeListener;

public abstract class TokenSource {
    public abstract Task<String> getToken();

    public abstract void invalidate();

    public abstract void setListener(ChangeListener listener);
}
