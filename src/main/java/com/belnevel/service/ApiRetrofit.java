/*
 * Builds one Retrofit instance over an OkHttp client whose interceptor adds a JSON content type,
 * the stored token and user authorization, the device language and app identification headers to
 * every outgoing request. The getters create typed service proxies from that instance, so every
 * service shares the same base URL, Gson conversion, timeouts and main-thread callback delivery.
 * The context passed in is captured by the interceptor and read on each request, so a token saved
 * after construction is picked up. A system property can override the base URL.
 */
package com.belnevel.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.belnevel.helpers.SharedPreferencesCustom;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiRetrofit {

    private Retrofit mRetrofit;

    private String userName = "API_USER_PLACEHOLDER";
    private String userPass = "API_PASSWORD_PLACEHOLDER";
    private String mBase64 = userName + ":" + userPass;
    /**
     * The header value is "Basic " followed by the Base64 of "name:pass". NO_WRAP keeps the
     * encoding on one line, since a line break would corrupt an HTTP header. Fields initialize in
     * declaration order, so mBase64 is already built when this line reads it.
     */
    String mBase64Encode = "Basic " + Base64.encodeToString(mBase64.getBytes(),Base64.NO_WRAP);

    public ApiRetrofit(final Context context) {

        Interceptor interceptor = new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Requests are immutable, so headers go onto a builder copy, which then replaces
                // the original in proceed.
                Request.Builder encodeRequest = request.newBuilder();

                encodeRequest.addHeader("Content-Type", "application/json");

                // Authorization is added only once a token is stored. Its value is the token, a
                // colon and the user id, read fresh for each request.
                if (SharedPreferencesCustom.getPreferenceApiToken(context) != null) {
                    encodeRequest.addHeader("Authorization", SharedPreferencesCustom.getPreferenceApiToken(context) + ":" + SharedPreferencesCustom.getPreferenceUserId(context));
                }

                try {
                    // Exceptions here are logged and skipped, so a locale problem does not stop
                    // the request.
                    if (Locale.getDefault() != null && Locale.getDefault().getLanguage() != null) {
                        encodeRequest.addHeader("device-language", Locale.getDefault().getLanguage());
                    }
                    encodeRequest.addHeader("device-version-code", "156");
                    encodeRequest.addHeader("device-version-name", "2.5.6");
                } catch (Exception e) {
                    Log.d("TAGTAGTAG", "device_language_error: " + e.getMessage());
                }

                encodeRequest.addHeader("User-Agent", "ExampleApp/1.2.4 AndroidSDK/26");
                encodeRequest.addHeader("user_app", "1");

                return chain.proceed(encodeRequest.build());
            }
        };

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(interceptor);

        // Connect, read and write each have their own 60-second limit.
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.writeTimeout(60, TimeUnit.SECONDS);

        OkHttpClient client = httpClient.build();

        try {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("belnevel.api.v2.url", "https://api.exampleapp.example/api/v2/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    // Replies reach the callbacks on the main thread, as Retrofit does on Android.
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        } catch (Exception e) {

        }
    }

    /* All Services */
    public Api getRetrofit() {
        // Each getter asks Retrofit for a proxy of the interface, and calls made through it run on
        // the shared client above.
        return mRetrofit.create(Api.class);
    }

    public ServiceProfile getRetrofitProfile() {
        return mRetrofit.create(ServiceProfile.class);
    }

    public ServicePlans getRetrofitPlans() {
        return mRetrofit.create(ServicePlans.class);
    }

    public ServiceSettings getRetrofitSettings() {
        return mRetrofit.create(ServiceSettings.class);
    }

    public ServiceUsers getRetrofitUsers() {
        return mRetrofit.create(ServiceUsers.class);
    }

}
