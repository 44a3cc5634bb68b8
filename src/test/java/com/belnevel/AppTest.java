package com.belnevel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
