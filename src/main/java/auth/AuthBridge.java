/*
 * Forwards token-change callbacks to its owning AuthProvider, which then raises its version and
 * notifies its listener.
 */
package auth;

import authapi.TokenChangeListener;

public final class AuthBridge implements TokenChangeListener {
    public final AuthProvider owner;
    public AuthBridge(AuthProvider owner) {
        this.owner = owner;
    }
    @Override
    public final void onTokenChanged() {
        AuthProvider authProvider = this.owner;
        authProvider.notifyChanged();
    }
}
