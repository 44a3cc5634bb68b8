package com.yuyakaido.android.cardstackview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** swipe() moves the top card in the set direction and reports it; rewind() brings it back. */
@RunWith(RobolectricTestRunner.class)
public class CardStackSwipeTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void swipeAdvancesTopPositionAndReportsTheDirection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CardStackLayoutManager manager = new CardStackLayoutManager(activity, new CardStackListener() {
            public void onCardDragged(Direction direction, float ratio) {}
            public void onCardSwiped(Direction direction) {
                events.add("swiped " + direction);
            }
            public void onCardRewound() {
                events.add("rewound");
            }
            public void onCardCanceled() {}
            public void onCardAppeared(View view, int position) {
                events.add("appeared " + position);
            }
            public void onCardDisappeared(View view, int position) {
                events.add("disappeared " + position);
            }
        });
        manager.setDirections(Direction.HORIZONTAL);
        CardStackView stack = new CardStackView(activity);
        stack.setLayoutManager(manager);
        stack.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            public int getItemCount() {
                return 2;
            }
        });
        activity.setContentView(stack);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, stack.getChildCount());

        manager.setSwipeAnimationSetting(new SwipeAnimationSetting.Builder().setDirection(Direction.Left).build());
        stack.swipe();
        shadowOf(Looper.getMainLooper()).idle();
        manager.setSwipeAnimationSetting(new SwipeAnimationSetting.Builder().setDirection(Direction.Top).build());
        stack.swipe();
        manager.setSwipeAnimationSetting(new SwipeAnimationSetting.Builder().setDirection(Direction.Right).build());
        stack.swipe();
        stack.swipe();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, manager.getTopPosition());
        stack.rewind();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("disappeared 0", "swiped Left", "appeared 1", "disappeared 1", "swiped Right",
                "rewound", "appeared 1"), events);
    }
}
