package network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import session.SessionStore;

/**
 * Keeps the session header that the server sends back, so that later requests carry it.
 */
public final class SessionInterceptor implements Interceptor {
    private final SessionStore sessionStore;

    public SessionInterceptor(SessionStore sessionStore) {
        this.sessionStore = sessionStore;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String session = response.header(SessionStore.HEADER);
        if (session != null) {
            sessionStore.setSession(session);
        }
        return response;
    }
}
