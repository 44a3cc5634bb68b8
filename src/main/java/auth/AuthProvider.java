/*
 * Supplies the signed-in user and access tokens from an auth client that may not exist yet. Until
 * the authClient field is set, the user is User.EMPTY and token requests fail with
 * AuthUnavailableException. The AuthBridge's onTokenChanged calls notifyChanged, which raises
 * version and pushes the current user to the one registered listener. Every method after the
 * constructor is synchronized, so the client, flag, version and listener are read and written
 * under one lock.
 */
package auth;

import actions.IndexedAction;

import android.support.v4.media.TokenSource;

import authapi.AuthClient;

import continuations.TokenContinuation;

import deps.LazyValue;

import errors.AuthUnavailableException;

import executors.ExecutorPool;

import inject.LazyValueImpl;

import listeners.ChangeListener;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AuthProvider extends TokenSource {
    public final AuthBridge bridge;
    public AuthClient authClient;
    public ChangeListener listener;
    /**
     * One-shot flag: invalidate sets it, and the next getToken that reaches the client consumes
     * and clears it.
     */
    public boolean forceRefresh;
    /**
     * Counts notifyChanged calls; getToken hands the value it has at request time to the
     * continuation.
     */
    public int version;

    public AuthProvider(final LazyValue<AuthClient> authClientProvider) {
        bridge = new AuthBridge(this);
        ((LazyValueImpl) authClientProvider).whenAvailable(new IndexedAction(this, 10));
    }

    @Override
    public final synchronized void setListener(final ChangeListener listener) {
        this.listener = listener;
        // Calls back at once with the current user; a null listener throws here.
        listener.onChange(getCurrentUser());
    }

    public final synchronized User getCurrentUser() {
        AuthClient authClient;
        authClient = this.authClient;
        String uid;
        if (authClient == null) {
            uid = null;
        } else {
            uid = authClient.currentUid();
        }
        return (uid != null) ? new User(uid) : User.EMPTY;
    }

    public final synchronized void notifyChanged() {
        version++;
        final ChangeListener listener = this.listener;
        if (listener != null) {
            listener.onChange(getCurrentUser());
        }
    }

    @Override
    public final synchronized Task<String> getToken() {
        final AuthClient authClient;
        authClient = this.authClient;
        Task result;
        if (authClient == null) {
            result = Tasks.forException(
                    new AuthUnavailableException("auth is not available"));
        } else {
            Task continued;
            final Task<String> tokenTask;
            tokenTask = authClient.requestToken(this.forceRefresh);
            this.forceRefresh = false;
            continued = tokenTask.continueWithTask(ExecutorPool.DEFAULT, new TokenContinuation(this, this.version));
            result = continued;
        }
        return result;
    }

    @Override
    public final synchronized void invalidate() {
        this.forceRefresh = true;
    }
}
