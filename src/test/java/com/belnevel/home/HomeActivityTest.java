package com.belnevel.home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.belnevel.AppTest;
import com.belnevel.R;
import com.belnevel.home.view.HomeActivity;
import server.Db;

/** A8: Home opens on the cards tab, tells the server the user is online and badges the unread messages. */
public class HomeActivityTest extends AppTest {
    @Test
    public void homeOpensOnCardsGoesOnlineAndBadgesUnreadMessagesOnly() {
        Db.User me = loggedInUser("Ana");
        me.unreadMessages = 2;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationView nav = home.findViewById(R.id.home_bottom_nav);

        assertEquals(R.id.menu_bottom_match, nav.getSelectedItemId());
        waitFor(() -> me.online);
        waitFor(() -> badge(home, R.id.menu_bottom_interaction) == View.GONE);
        assertEquals(View.VISIBLE, badge(home, R.id.menu_bottom_message));
    }

    static int badge(HomeActivity home, int item) {
        return home.getOrCreateBadge(home.findViewById(R.id.home_bottom_nav), item).getVisibility();
    }
}
