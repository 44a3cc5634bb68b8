// Stand-in for card-stack-view (com.yuyakaido.android.cardstackview, not served here): a RecyclerView driven by a
// CardStackLayoutManager; swipe() and rewind() move its top card.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {
    public CardStackView(Context context) {
        super(context);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Swipes the top card away in the layout manager's SwipeAnimationSetting direction. */
    public void swipe() {
        if (getLayoutManager() instanceof CardStackLayoutManager) {
            ((CardStackLayoutManager) getLayoutManager()).swipe();
        }
    }

    /** Brings back the card swiped last. */
    public void rewind() {
        if (getLayoutManager() instanceof CardStackLayoutManager) {
            ((CardStackLayoutManager) getLayoutManager()).rewind();
        }
    }

    /** Same as swipe() (the name the renaming tool left in some callers). */
    public void o0() {
        swipe();
    }
}
