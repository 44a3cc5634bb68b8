/*
 * Animates one card move, choosing offsets and timing by animationType. The constructor fixes the
 * type and the CardStackLayoutManager, whose setting t supplies durations and interpolators and
 * whose state u supplies card size, top position and swipeType. f sets the move from the view's
 * current translation, c sets one only for the raw type 2, and d and e set swipeType, call W0()
 * and notify the layout manager's listener s_3.
 */
package app.cardstack;

import android.support.v4.media.Strings;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yuyakaido.android.cardstackview.CardStackLayoutManager;

import enums.IntEnums;
import swipe.CardSwipeListener;
import swipe.RewindAnimationSetting;
import swipe.SwipeAnimationSetting;

public final class CardStackSmoothScroller extends RecyclerView.SmoothScroller {
    /**
     * Every method but c maps this through IntEnums.toIndex before branching, while c compares the
     * raw value with 2.
     */
    public int animationType;
    public CardStackLayoutManager layoutManager;

    public CardStackSmoothScroller(int i, CardStackLayoutManager cardStackLayoutManager) {
        this.animationType = i;
        this.layoutManager = cardStackLayoutManager;
    }

    @Override
    public void c(int i, int i2, RecyclerView.SmoothScroller.Action action) {
        if (this.animationType == 2) {
            RewindAnimationSetting rewindAnimationSetting = this.layoutManager.t.rewindAnimationSetting;
            // The rewind offsets are negated, so ordinal 1 with width 1080 gives dx -2160.
            action.update(-getHorizontalOffset(rewindAnimationSetting), -getVerticalOffset(rewindAnimationSetting), rewindAnimationSetting.duration, rewindAnimationSetting.interpolator);
        }
    }

    @Override
    public void d() {
        CardStackLayoutManager cardStackLayoutManager = this.layoutManager;
        CardSwipeListener listener = cardStackLayoutManager.s_3;
        CardStackState cardStackState = cardStackLayoutManager.u;
        // Indexes 0 and 2 set swipeType 4 and 6, call W0() and report the top position; 1 and 3
        // only set swipeType 3; any other index does nothing.
        int index = IntEnums.toIndex(this.animationType);
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index == 3) {
                        cardStackState.swipeType = 3;
                        return;
                    }
                    return;
                }
                cardStackState.swipeType = 6;
                this.layoutManager.W0();
                // topPosition is read after W0() returns, so the listener gets whatever W0()
                // leaves there.
                listener.onCardDisappeared(this.layoutManager.u.topPosition);
                return;
            }
            cardStackState.swipeType = 3;
            return;
        }
        cardStackState.swipeType = 4;
        this.layoutManager.W0();
        listener.onCardDisappeared(this.layoutManager.u.topPosition);
    }

    @Override
    public void e() {
        CardStackLayoutManager cardStackLayoutManager = this.layoutManager;
        CardSwipeListener listener = cardStackLayoutManager.s_3;
        // Only index 1, rewound and then appeared, and index 3, canceled, notify the listener.
        int index = IntEnums.toIndex(this.animationType);
        if (index != 1) {
            if (index == 3) {
                listener.onCardCanceled();
            }
        } else {
            listener.onCardRewound();
            // A failure in W0() or onCardAppeared is logged and swallowed, after onCardRewound has
            // already gone out.
            try {
                listener.onCardAppeared(this.layoutManager.W0(), cardStackLayoutManager.u.topPosition);
            } catch (Exception e) {
                StringBuilder d = Strings.builder("error: ");
                d.append(e.getMessage());
                Log.e("CardStackSmoothScroller", d.toString());
            }
        }
    }

    @Override
    public void f(View view, RecyclerView.SmoothScroller.Action action) {
        int translationX = (int) view.getTranslationX();
        int translationY = (int) view.getTranslationY();
        int index = IntEnums.toIndex(this.animationType);
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index == 3) {
                        RewindAnimationSetting rewindAnimationSetting = this.layoutManager.t.rewindAnimationSetting;
                        action.update(translationX, translationY, rewindAnimationSetting.duration, rewindAnimationSetting.interpolator);
                        return;
                    }
                    return;
                }
                SwipeAnimationSetting swipeAnimationSetting = this.layoutManager.t.swipeAnimationSetting;
                // Pushes the card ten times its current offset the other way with the swipe
                // timing, so translationX 30 gives dx -300.
                action.update(-translationX * 10, -translationY * 10, swipeAnimationSetting.duration, swipeAnimationSetting.interpolator);
                return;
            }
            RewindAnimationSetting rewindAnimationSetting2 = this.layoutManager.t.rewindAnimationSetting;
            // Indexes 1 and 3 move by the current translation with the rewind timing.
            action.update(translationX, translationY, rewindAnimationSetting2.duration, rewindAnimationSetting2.interpolator);
            return;
        }
        SwipeAnimationSetting swipeAnimationSetting2 = this.layoutManager.t.swipeAnimationSetting;
        // Index 0 aims at an off-screen point from the setting's direction, not from where the
        // card sits now.
        action.update(-getHorizontalOffset(swipeAnimationSetting2), -getVerticalOffset(swipeAnimationSetting2), swipeAnimationSetting2.duration, swipeAnimationSetting2.interpolator);
    }

    public final int getHorizontalOffset(DirectionProvider directionProvider) {
        CardStackState cardStackState = this.layoutManager.u;
        int ordinal = directionProvider.getDirection().ordinal();
        if (ordinal == 0) {
            // Twice the width takes the card off screen: width 1080 gives -2160 for ordinal 0,
            // 2160 for ordinal 1 and 0 for the rest.
            return (-cardStackState.width) * 2;
        }
        if (ordinal != 1) {
            return 0;
        }
        return cardStackState.width * 2;
    }

    public final int getVerticalOffset(DirectionProvider directionProvider) {
        CardStackState cardStackState = this.layoutManager.u;
        int ordinal = directionProvider.getDirection().ordinal();
        if (ordinal == 0 || ordinal == 1) {
            // Ordinals 0 and 1 give a quarter of the height with integer division, 1920 giving
            // 480; 2 and 3 give twice the height, negative or positive.
            return cardStackState.height / 4;
        }
        if (ordinal == 2) {
            return (-cardStackState.height) * 2;
        }
        return ordinal != 3 ? 0 : cardStackState.height * 2;
    }
}
