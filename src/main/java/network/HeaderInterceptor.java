package network;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import session.SessionStore;

/**
 * Built with a Context it adds the device and app headers of app.network.HeaderInterceptor; built
 * with a SessionStore it adds the server session that SessionInterceptor kept, when there is one.
 */
public final class HeaderInterceptor implements Interceptor {
    private final Interceptor deviceHeaders;
    private final SessionStore sessionStore;

    public HeaderInterceptor(Context context) {
        this.deviceHeaders = new app.network.HeaderInterceptor();
        this.sessionStore = null;
    }

    public HeaderInterceptor(SessionStore sessionStore) {
        this.deviceHeaders = null;
        this.sessionStore = sessionStore;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (deviceHeaders != null) {
            return deviceHeaders.intercept(chain);
        }
        String session = sessionStore.getSession();
        if (session == null) {
            return chain.proceed(chain.request());
        }
        Request request = chain.request().newBuilder().header(SessionStore.HEADER, session).build();
        return chain.proceed(request);
    }
}
