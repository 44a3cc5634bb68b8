// Stand-in for a renamed Firebase internal (merged lambda class) that auth.AuthProvider hands its
// deferred auth client; case 10 wires the client in once it is available.
package actions;

import authapi.AuthClient;
import auth.AuthProvider;
import deps.LazyValue;

public final class IndexedAction implements LazyValue.Handler<Object> {
    public final Object target;
    public final int caseIndex;

    public IndexedAction(Object target, int caseIndex) {
        this.target = target;
        this.caseIndex = caseIndex;
    }

    @Override
    public void handle(Object value) {
        if (caseIndex == 10) {
            AuthProvider provider = (AuthProvider) target;
            synchronized (provider) {
                provider.authClient = (AuthClient) value;
                provider.notifyChanged();
                provider.authClient.addTokenListener(provider.bridge);
            }
        }
    }
}
