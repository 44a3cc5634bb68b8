/*
 * Decides, once a drag or fling on the top card settles, whether the card swipes away or goes
 * back. findTargetSnapPosition stores the absolute fling velocities in lastDx and lastDy and keeps
 * the top position. findSnapView offers the top view only while it is displaced.
 * calculateDistanceToFinalSnap then starts a CardStackSmoothScroller itself and returns a zero
 * distance on every path, so the base class has nothing to scroll.
 */
package app.cardstack;

import android.support.v4.media.session.Durations;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.yuyakaido.android.cardstackview.CardStackLayoutManager;

import swipe.SwipeAnimationSetting;

public final class CardStackSnapHelper extends SnapHelper {
    /**
     * Cleared only after a swipe, so after a return to rest the old velocities stay for the next
     * settle.
     */
    public int lastDx = 0;
    public int lastDy = 0;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View view) {
        if (layoutManager instanceof CardStackLayoutManager) {
            CardStackLayoutManager cardStackLayoutManager = (CardStackLayoutManager) layoutManager;
            // Nothing starts unless the top card's view is present and displaced.
            if (cardStackLayoutManager.D(cardStackLayoutManager.u.topPosition) != null) {
                int translationX = (int) view.getTranslationX();
                int translationY = (int) view.getTranslationY();
                if (translationX != 0 || translationY != 0) {
                    CardStackSetting cardStackSetting = cardStackLayoutManager.t;
                    // Drag as a fraction of card size, so translationX 350 on a 1000 px card gives
                    // 0.35.
                    float abs = ((float) Math.abs(translationX)) / ((float) view.getWidth());
                    float abs2 = ((float) Math.abs(translationY)) / ((float) view.getHeight());
                    // The faster axis decides: lastDx 3000 and lastDy 800 give 3000.
                    int velocity = this.lastDy;
                    int dx = this.lastDx;
                    if (velocity < dx) {
                        velocity = dx;
                    }
                    // 1 = fast, 2 = normal, 3 = slow fling
                    int speed = velocity < 1000 ? 3 : velocity < 5000 ? 2 : 1;
                    // A speed of 1 swipes whatever the distance; otherwise a drag past the
                    // threshold on either axis does, so 0.35 against 0.3 swipes.
                    if (speed == 1 || cardStackSetting.swipeThreshold < abs || cardStackSetting.swipeThreshold < abs2) {
                        CardStackState cardStackState = cardStackLayoutManager.u;
                        // A direction missing from swipeDirections gets the same type-4 scroller
                        // as a short drag.
                        if (cardStackSetting.swipeDirections.contains(cardStackState.getDirection())) {
                            cardStackState.targetPosition = cardStackState.topPosition + 1;
                            SwipeAnimationSetting swipeAnimationSetting = cardStackSetting.swipeAnimationSetting;
                            // The duration is picked by speed and stored back into the shared
                            // settings, so later swipes keep it until the next fling swipe.
                            cardStackLayoutManager.t.swipeAnimationSetting = new SwipeAnimationSetting(swipeAnimationSetting.direction, Durations.millisOf(speed), swipeAnimationSetting.interpolator);
                            this.lastDx = 0;
                            this.lastDy = 0;
                            CardStackSmoothScroller cardStackSmoothScroller = new CardStackSmoothScroller(3, cardStackLayoutManager);
                            cardStackSmoothScroller.a = cardStackLayoutManager.u.topPosition;
                            cardStackLayoutManager.startSmoothScroll(cardStackSmoothScroller);
                        } else {
                            CardStackSmoothScroller cardStackSmoothScroller2 = new CardStackSmoothScroller(4, cardStackLayoutManager);
                            cardStackSmoothScroller2.a = cardStackLayoutManager.u.topPosition;
                            cardStackLayoutManager.startSmoothScroll(cardStackSmoothScroller2);
                        }
                    } else {
                        CardStackSmoothScroller cardStackSmoothScroller3 = new CardStackSmoothScroller(4, cardStackLayoutManager);
                        cardStackSmoothScroller3.a = cardStackLayoutManager.u.topPosition;
                        cardStackLayoutManager.startSmoothScroll(cardStackSmoothScroller3);
                    }
                }
                return new int[2];
            }
        }
        return new int[2];
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof CardStackLayoutManager) {
            CardStackLayoutManager cardStackLayoutManager = (CardStackLayoutManager) layoutManager;
            View view = cardStackLayoutManager.D(cardStackLayoutManager.u.topPosition);
            if (view == null) {
                return null;
            }
            return (((int) view.getTranslationX()) != 0 || ((int) view.getTranslationY()) != 0) ? view : null;
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Magnitudes are kept, so the fling's direction does not change its speed band.
        this.lastDx = Math.abs(velocityX);
        this.lastDy = Math.abs(velocityY);
        if (layoutManager instanceof CardStackLayoutManager) {
            return ((CardStackLayoutManager) layoutManager).u.topPosition;
        }
        return -1;
    }
}
