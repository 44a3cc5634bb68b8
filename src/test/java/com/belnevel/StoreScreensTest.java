package com.belnevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.belnevel.store.coin.view.CoinActivity;
import com.belnevel.store.vip.view.VipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.Db;

/** Buying coins and VIP through the store screens, with Play Billing's stand-in. */
public class StoreScreensTest extends AppTest {

    static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A paid coin pack is verified by the server and counted; the free coins are taken once. */
    @Test
    public void boughtAndFreeCoinsReachTheBalance() {
        Db.User me = loggedInUser("Ana");
        CoinActivity activity = Robolectric.buildActivity(CoinActivity.class).setup().get();
        waitFor(() -> activity.adapter.coins.size() == 4);
        RecyclerView list = activity.findViewById(R.id.coin_rv);

        BillingClient.testPurchase("play-token-a28");
        click(list, 0);
        waitFor(() -> me.coins == 100);

        click(list, 3);
        waitFor(() -> me.coins == 120 && activity.adapter.coins.size() == 3);
    }

    /** Buying coins without a payment: Play answers cancelled and no coins are added. */
    @Test
    public void unpaidPurchaseAddsNoCoins() {
        Db.User me = loggedInUser("Ben");
        CoinActivity activity = Robolectric.buildActivity(CoinActivity.class).setup().get();
        waitFor(() -> activity.adapter.coins.size() == 4);
        click(activity.findViewById(R.id.coin_rv), 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, me.coins);
    }

    /** The terms text links to the terms and the privacy policy; a chosen plan bought through Play is verified by the server, the user is VIP and the store closes with no error. */
    @Test
    public void subscribedPlanMakesTheUserVip() {
        Db.User me = loggedInUser("Cleo");
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        waitFor(() -> activity.adapterProduct.items.size() == 2);
        TextView terms = activity.findViewById(R.id.vip_terms_policy);
        URLSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), URLSpan.class);
        links[0].onClick(terms);
        assertEquals("http://www.datingapp.example/terms", shadowOf(activity).getNextStartedActivity().getDataString());
        links[1].onClick(terms);
        assertEquals("http://www.datingapp.example/privacy", shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity.findViewById(R.id.vip_rv), 1);
        assertFalse(me.vip);

        BillingClient.testPurchase("play-sub-a29");
        ((ViewGroup) activity.findViewById(R.id.vip_continue)).getChildAt(0).performClick();
        waitFor(() -> me.vip);
        waitFor(activity::isFinishing);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
