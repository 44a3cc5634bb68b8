// Stand-in for OkHttpClient under a renamed package: hands every call on to the served okhttp3.OkHttpClient.
package http;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpClient implements Call.Factory {
    public final OkHttpClient client;

    /**
     * Only timeouts, interceptors, protocols and an OkHttp ConnectionPool reach the client;
     * routeDatabase and pools of other types are ignored.
     */
    public HttpClient(HttpClientBuilder builder) {
        OkHttpClient.Builder b = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeoutMillis, TimeUnit.MILLISECONDS);
        for (Object interceptor : builder.interceptors) {
            b.addInterceptor((Interceptor) interceptor);
        }
        if (builder.connectionPool instanceof ConnectionPool) {
            b.connectionPool((ConnectionPool) builder.connectionPool);
        }
        b.protocols(builder.protocols);
        client = b.build();
    }

    @Override
    public Call newCall(Request request) {
        return client.newCall(request);
    }
}
