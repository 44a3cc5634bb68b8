/*
 * Builds the app's HTTP and REST stack once per process and stores it in the static field
 * ApiClient.retrofit, then starts other SDKs. onCreate fills an HttpClientBuilder with an ordered
 * interceptor list, a connection pool, timeouts and a checked protocol list. It then wraps the
 * built client in a RestClient that has a Gson converter and an async call adapter. Any failed
 * check throws before the field is set. Startup, ads and Adjust initialization run only after the
 * REST client has been published.
 */
package com.belnevel;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.google.gson.Gson;

import ads.AdsInitializer;

import builder.RestBuilder;

import calladapter.AsyncCallAdapterFactory;

import core.AppComponent;

import http.HttpClient;
import http.HttpClientBuilder;
import okhttp3.Protocol;
import http.WebUrl;

import okhttp3.internal.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import retrofit2.converter.gson.GsonConverterFactory;

import app.lifecycle.AdjustLifecycleCallbacks;

import network.ApiClient;
import network.HeaderInterceptor;
import network.ModeInterceptor;
import network.SessionInterceptor;

import platform.PlatformDefaults;

import okhttp3.ConnectionPool;

import rest.BuiltInConverters;
import rest.Platforms;
import rest.RestClient;

import session.SessionStore;

import startup.AppStartup;

import okhttp3.HttpUrl;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Android calls onCreate once per process, before any activity, service or receiver is created, so
 * the REST client exists before components use it.
 */
public final class GlobalApplication extends Application implements AppComponent {
    @Override
    public final void onCreate() {
        super.onCreate();
        String str = ApiClient.name;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "this.applicationContext");
        Context applicationContext2 = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext2, "this.applicationContext");
        // One SessionStore is shared by SessionInterceptor and the second HeaderInterceptor, so
        // both read the same session state.
        SessionStore sessionStore = new SessionStore(applicationContext2, 1);
        HttpClientBuilder clientBuilder = new HttpClientBuilder();
        // Interceptors are appended in order, and each one keeps its place in the chain;
        // reordering these lines reorders that chain.
        clientBuilder.interceptors.add(new HeaderInterceptor(applicationContext));
        ArrayList arrayList = clientBuilder.interceptors;
        arrayList.add(new ModeInterceptor(0));
        arrayList.add(new SessionInterceptor(sessionStore));
        arrayList.add(new ModeInterceptor(1));
        arrayList.add(new HeaderInterceptor(sessionStore));
        TimeUnit timeUnit = TimeUnit.MINUTES;
        // The pool keeps at most 5 idle connections and evicts each one after 1 minute idle.
        clientBuilder.connectionPool = new ConnectionPool(5, 1, timeUnit);
        // checkDuration converts to milliseconds and rejects negative or overflowing values, so
        // each of the three timeouts becomes 60000 ms.
        clientBuilder.connectTimeoutMillis = Util.checkDuration("timeout", 1L, timeUnit);
        clientBuilder.readTimeoutMillis = Util.checkDuration("timeout", 1L, timeUnit);
        clientBuilder.writeTimeoutMillis = Util.checkDuration("timeout", 1L, timeUnit);
        // The list is HTTP/2 then HTTP/1.1, and it is copied so that the checks and the SPDY
        // removal below work on a mutable list.
        Collection defaultProtocols = (Collection) CollectionsKt.listOf(new Protocol[]{Protocol.HTTP_2, Protocol.HTTP_1_1});
        ArrayList arrayList2 = new ArrayList(defaultProtocols);
        // With HTTP_2 and HTTP_1_1, this test passes on HTTP_1_1, and the list has no
        // prior-knowledge entry, no HTTP/1.0 and no null, so only the success branch runs.
        if (arrayList2.contains(Protocol.H2_PRIOR_KNOWLEDGE) || arrayList2.contains(Protocol.HTTP_1_1)) {
            if (!(!arrayList2.contains(Protocol.H2_PRIOR_KNOWLEDGE) || arrayList2.size() <= 1)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("protocols containing h2_prior_knowledge cannot use other protocols: ", arrayList2).toString());
            } else if (!(!arrayList2.contains(Protocol.HTTP_1_0))) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("protocols must not contain http/1.0: ", arrayList2).toString());
            } else if (true ^ arrayList2.contains((Object) null)) {
                arrayList2.remove(Protocol.SPDY_3);
                // A protocol list that differs from the builder's current one clears
                // routeDatabase, which drops route state recorded under the old protocols.
                if (!Intrinsics.areEqual(arrayList2, clientBuilder.protocols)) {
                    clientBuilder.routeDatabase = null;
                }
                List unmodifiableList = Collections.unmodifiableList(arrayList2);
                Intrinsics.checkNotNullExpressionValue(unmodifiableList, "unmodifiableList(protocolsCopy)");
                clientBuilder.protocols = unmodifiableList;
                HttpClient httpClient = new HttpClient(clientBuilder);
                RestBuilder restBuilder = new RestBuilder(7);
                // A system property can override the base URL; otherwise the default is used.
                String str2 = System.getProperty("belnevel.api.url", "https://api.app.example/api/v3/");
                char[] cArr = WebUrl.hexDigits;
                // HttpUrl.get throws IllegalArgumentException on a malformed URL, before any other
                // base URL check.
                WebUrl baseUrl = new WebUrl(HttpUrl.get(str2));
                List list = baseUrl.pathSegments;
                // The last path segment is empty only when the URL ends in a slash: for a path
                // ending "api/v3/" the segments are api, v3 and "", so the check passes, while a
                // path ending "api/v3" ends in v3 and throws below.
                if ("".equals(list.get(list.size() - 1))) {
                    restBuilder.baseUrl = baseUrl;
                    GsonConverterFactory converterFactory = GsonConverterFactory.create(new Gson());
                    ((List) restBuilder.converterFactories).add(converterFactory);
                    AsyncCallAdapterFactory callAdapterFactory = new AsyncCallAdapterFactory();
                    ((List) restBuilder.callAdapterFactories).add(callAdapterFactory);
                    // Every call made by the REST client goes through httpClient and its
                    // interceptor chain.
                    restBuilder.callFactory = httpClient;
                    WebUrl configuredBaseUrl = (WebUrl) restBuilder.baseUrl;
                    if (configuredBaseUrl != null) {
                        Executor executor = (Executor) restBuilder.callbackExecutor;
                        Executor executor2 = executor;
                        // No callback executor was set on restBuilder, so
                        // Platforms.defaultExecutor is the one used here.
                        if (executor == null) {
                            Executor executor3 = Platforms.defaultExecutor;
                            executor2 = executor3;
                        }
                        PlatformDefaults platformDefaults = Platforms.current;
                        List list2 = (List) restBuilder.callAdapterFactories;
                        // The AsyncCallAdapterFactory comes first, and the platform default
                        // adapters are appended after it.
                        ArrayList arrayList3 = new ArrayList(list2);
                        List defaultCallAdapters = platformDefaults.defaultCallAdapterFactories(executor2);
                        arrayList3.addAll(defaultCallAdapters);
                        List defaultConverters = platformDefaults.defaultConverterFactories();
                        // The capacity is 1 built-in converter plus the Gson factory plus the
                        // platform defaults. They are added in that order, so built-ins come
                        // before Gson.
                        ArrayList arrayList4 = new ArrayList(1 + defaultConverters.size() + ((List) restBuilder.converterFactories).size());
                        arrayList4.add(new BuiltInConverters(0));
                        arrayList4.addAll((List) restBuilder.converterFactories);
                        arrayList4.addAll(defaultConverters);
                        WebUrl finalBaseUrl = (WebUrl) restBuilder.baseUrl;
                        List unmodifiableList2 = Collections.unmodifiableList(arrayList4);
                        List unmodifiableList3 = Collections.unmodifiableList(arrayList3);
                        defaultCallAdapters.size();
                        // Other code reads the client from this static field, so it stays null if
                        // any check above throws.
                        ApiClient.retrofit = new RestClient(httpClient, finalBaseUrl, unmodifiableList2, unmodifiableList3, executor2, restBuilder.validateEagerly);
                        // These SDKs start only after the REST client is published, so they can
                        // use it.
                        AppStartup.initialize(this);
                        AdsInitializer.getInstance().initialize(this, null);
                        Adjust.onCreate(new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production"));
                        // Lifecycle callbacks are registered only on API 29 and above; older
                        // versions get none.
                        if (Build.VERSION.SDK_INT >= 29) {
                            registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
                            return;
                        }
                        return;
                    }
                    throw new IllegalStateException("Base URL required.");
                }
                throw new IllegalArgumentException(("baseUrl must end in /: " + baseUrl).toString());
            } else {
                throw new IllegalArgumentException("protocols must not contain null".toString());
            }
        } else {
            // This throws only when the protocol list holds neither h2 prior knowledge nor
            // HTTP/1.1.
            throw new IllegalArgumentException(Intrinsics.stringPlus("protocols must contain h2_prior_knowledge or http/1.1: ", arrayList2).toString());
        }
    }
}
