package network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs the traffic around the session interceptor: mode 0 logs each request as it leaves, mode 1
 * the status of each response as it comes back.
 */
public final class ModeInterceptor implements Interceptor {
    private static final String TAG = "ApiClient";
    private final int mode;

    public ModeInterceptor(int mode) {
        this.mode = mode;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mode == 0) {
            Log.d(TAG, "--> " + request.method() + " " + request.url());
            return chain.proceed(request);
        }
        Response response = chain.proceed(request);
        Log.d(TAG, "<-- " + response.code() + " " + request.url());
        return response;
    }
}
