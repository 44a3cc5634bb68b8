// Stand-in for card-stack-view (com.yuyakaido.android.cardstackview, not served here): a
// RecyclerView.LayoutManager that lays out the top visibleCount cards stacked on one another (the top
// card drawn last, the ones under it scaled down and shifted by StackFrom). swipe() and rewind() move
// topPosition and report to the CardStackListener; cards are not dragged by hand here.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final CardStackListener listener;
    private int topPosition;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8.0f;
    private float scaleRatio = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20.0f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private Interpolator overlayInterpolator = new LinearInterpolator();
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    private RewindAnimationSetting rewindAnimationSetting = new RewindAnimationSetting.Builder().build();
    /** Set by swipe()/rewind(): the new top card is reported by onCardAppeared after the next layout. */
    private boolean appearPending;
    private final CardStackState cardStackState = new CardStackState();

    /** The top card's drag: ratio is 0 while no card is being dragged. */
    public static final class CardStackState {
        public float ratio;
    }

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (topPosition > itemCount) topPosition = itemCount;
        int last = Math.min(topPosition + visibleCount, itemCount) - 1;
        int left = getPaddingLeft(), top = getPaddingTop();
        int right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
        // Lowest card first, so the top card is drawn over the others.
        for (int position = last; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, left, top, right, bottom);
            place(view, position - topPosition);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (appearPending) {
            View view = getTopView();
            if (view != null) {
                appearPending = false;
                if (listener != null) listener.onCardAppeared(view, topPosition);
            }
        }
    }

    /** Scale and shift of the card at depth index under the top one. */
    private void place(View view, int index) {
        float scale = 1.0f - index * (1.0f - scaleRatio);
        float shift = index * translationInterval * view.getResources().getDisplayMetrics().density;
        float x = 0, y = 0;
        switch (stackFrom) {
            case Top: y = -shift; break;
            case TopAndLeft: y = -shift; x = -shift; break;
            case TopAndRight: y = -shift; x = shift; break;
            case Bottom: y = shift; break;
            case BottomAndLeft: y = shift; x = -shift; break;
            case BottomAndRight: y = shift; x = shift; break;
            case Left: x = -shift; break;
            case Right: x = shift; break;
            default: break;
        }
        view.setTranslationX(x);
        view.setTranslationY(y);
        view.setRotation(0);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Swipes the top card in the SwipeAnimationSetting direction: onCardDragged, onCardDisappeared,
     * then topPosition moves past it and onCardSwiped is called; the next card gets onCardAppeared
     * once laid out. Nothing happens past the last card, or when automatic swiping is off or the
     * direction is not one of the set directions.
     */
    public void swipe() {
        Direction direction = swipeAnimationSetting.getDirection();
        if (!swipeableMethod.canSwipeAutomatically() || !directions.contains(direction)
                || topPosition >= getItemCount()) {
            return;
        }
        View view = getTopView();
        cardStackState.ratio = 1.0f;
        if (listener != null) {
            listener.onCardDragged(direction, 1.0f);
            if (view != null) listener.onCardDisappeared(view, topPosition);
        }
        cardStackState.ratio = 0.0f;
        topPosition++;
        appearPending = true;
        requestLayout();
        if (listener != null) listener.onCardSwiped(direction);
    }

    /** Brings back the card swiped last: topPosition moves back, onCardRewound is called. */
    public void rewind() {
        if (topPosition <= 0) return;
        topPosition--;
        appearPending = true;
        requestLayout();
        if (listener != null) listener.onCardRewound();
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position > getItemCount()) return;
        topPosition = position;
        requestLayout();
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    public int getTopPosition() {
        return topPosition;
    }

    /** The view of the top card, or null when none is laid out. */
    public CardStackState getCardStackState() {
        return cardStackState;
    }

    public View getTopView() {
        return findViewByPosition(topPosition);
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        if (visibleCount < 1) throw new IllegalArgumentException("visibleCount must be at least 1");
        this.visibleCount = visibleCount;
    }

    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    public void setScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    public void setOverlayInterpolator(Interpolator overlayInterpolator) {
        this.overlayInterpolator = overlayInterpolator;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting;
    }

    public void setRewindAnimationSetting(RewindAnimationSetting rewindAnimationSetting) {
        this.rewindAnimationSetting = rewindAnimationSetting;
    }
}
