/*
 * Checks gift sending against the server's coin balance. The gift list is fetched, a send without
 * coins fails, and after 60 coins are granted the same send succeeds and leaves 10. record()
 * resets the shared events list and done flag before each call, so every waitFor sees only that
 * call's outcome.
 */
package com.belnevel;

import static org.junit.Assert.assertEquals;

import com.belnevel.common.model.Gift;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.gift.GiftCache;
import cache.ContextCacheBase;
import callback.DataCallback;
import server.Db;

/** Sending a gift costs its coins on the server and is refused without them. */
public class GiftTest extends AppTest {

    private final List<Object> events = new ArrayList<>();
    private boolean done;

    private <T> DataCallback<T> record() {
        done = false;
        events.clear();
        return new DataCallback<T>() {
            @Override public void onSuccess(T data) { events.add(data); }
            @Override public void onError(String message) { events.add("error: " + message); }
            @Override public void onComplete() { done = true; }
        };
    }

    @Test
    public void giftCostsItsCoinsAndIsRefusedWithoutThem() {
        Db.User me = loggedInUser("Ana");
        Db.User friend = server.db.addUser("Ben", "ben@example.com", "secret1");
        GiftCache gifts = new GiftCache(new ContextCacheBase(RuntimeEnvironment.getApplication()));

        gifts.fetchGifts(record());
        waitFor(() -> done);
        // Index 1 is the second gift in the fetched list.
        Gift gift = (Gift) ((List<?>) events.get(0)).get(1);
        assertEquals("2", gift.getGiftId());

        gifts.sendGift(friend.id, gift.getGiftId(), 50, record());
        waitFor(() -> done);
        // A refusal arrives as a false success followed by the server's error text.
        assertEquals(false, events.get(0));
        assertEquals("error: You do not have enough coins", events.get(1));

        me.coins = 60;
        gifts.sendGift(friend.id, gift.getGiftId(), 50, record());
        waitFor(() -> done);
        assertEquals(true, events.get(0));
        // 60 minus the 50 passed to sendGift leaves 10.
        assertEquals(10, me.coins);
    }
}
