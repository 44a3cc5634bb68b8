package com.belnevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cache.ContextCacheBase;
import com.belnevel.common.model.Token;
import com.belnevel.common.model.User;
import server.ApiServer;
import server.Db;

/**
 * Base of the app's tests: one API server stand-in on loopback for the whole run, emptied before
 * each test; GlobalApplication reads its URL from belnevel.api.url when Robolectric creates it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final ApiServer server = ApiServer.start();

    static {
        System.setProperty("belnevel.api.url", server.url);
    }

    @Before
    public void resetServer() {
        server.reset();
        // The first test of a run gets an app created before the URL was set: build its client again.
        if (!server.url.equals(network.ApiClient.retrofit.retrofit.baseUrl().toString())) {
            RuntimeEnvironment.getApplication().onCreate();
        }
    }

    /** The activities this test started that are not destroyed, with their state (1 created, 2 started, 3 resumed). */
    private final Map<Activity, Integer> liveActivities = new HashMap<>();

    @Before
    public void trackActivities() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) { liveActivities.put(a, 1); }
            public void onActivityStarted(Activity a) { liveActivities.put(a, 2); }
            public void onActivityResumed(Activity a) { liveActivities.put(a, 3); }
            public void onActivityPaused(Activity a) { liveActivities.put(a, 2); }
            public void onActivityStopped(Activity a) { liveActivities.put(a, 1); }
            public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            public void onActivityDestroyed(Activity a) { liveActivities.remove(a); }
        });
    }

    /**
     * Ends the test's activities as leaving them would, so that none of them (its timers, its RTM and
     * event bus listeners, its session) works on into the next test, and waits for the calls in flight.
     */
    @After
    public void endActivities() {
        android.app.Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity activity : new ArrayList<>(liveActivities.keySet())) {
            int state = liveActivities.getOrDefault(activity, 0);
            if (state == 3) instrumentation.callActivityOnPause(activity);
            if (state >= 2) instrumentation.callActivityOnStop(activity);
            if (liveActivities.containsKey(activity)) instrumentation.callActivityOnDestroy(activity);
        }
        okhttp3.OkHttpClient client = ((http.HttpClient) network.ApiClient.retrofit.retrofit.callFactory()).client;
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
    }

    /** A user on the server, logged in on this device (token and user stored as after a login). */
    protected Db.User loggedInUser(String name) {
        Db.User user = server.db.addUser(name, name.toLowerCase() + "@example.com", "secret1");
        ContextCacheBase cache = new ContextCacheBase(RuntimeEnvironment.getApplication());
        cache.saveToken(new Token(server.db.newToken(user), "Bearer", 3600));
        User local = new User();
        local.setUserId(user.id);
        local.setUserName(name);
        local.setUserLevel(user.level);
        cache.saveUser(local);
        return user;
    }

    /** Asserts the view is seen: shown, not empty, and inside its window (the 320×470 default). */
    protected static void assertOnScreen(String what, android.view.View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        android.view.View window = view.getRootView();
        boolean seen = view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] < window.getHeight();
        if (!seen) throw new AssertionError(what + " not on screen: " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight());
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
