/*
 * A card-stack AdapterView: whenever an adapter is set, onLayout rebuilds up to four cards from it
 * on each pass, with item 0 drawn on top, and gives only that top card the touch listener. Swipes
 * and selectLeft/selectRight both go through TopCardListener.exit, which reads item 0, asks the
 * listener to remove it and then reports the side. The registered DataSetObserver requests a new
 * layout whenever the adapter notifies a change, so the stack is rebuilt with the next item on
 * top.
 */
package com.belnevel.library.match;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A stack of cards from an Adapter, the first item on top. The top card follows the finger;
 * released past a quarter of the width it leaves to that side: the listener removes it from the
 * adapter (removeFirstObjectInAdapter) and hears onLeftCardExit or onRightCardExit. A tap is an
 * item click. getTopCardListener().selectLeft()/selectRight() do the same as a swipe.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float scrollProgressPercent);
    }

    public interface OnItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }

    private static final int MAX_VISIBLE = 4;
    /**
     * When the adapter holds this many items or fewer, each layout pass reports
     * onAdapterAboutToEmpty.
     */
    private static final int MIN_ADAPTER_STACK = 6;

    private Adapter adapter;
    private onFlingListener flingListener;
    private OnItemClickListener itemClickListener;
    private View activeCard;
    private final TopCardListener topCardListener = new TopCardListener();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        super(context);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public class TopCardListener {
        private float downX;

        public void selectLeft() {
            exit(false);
        }

        public void selectRight() {
            exit(true);
        }

        private void exit(boolean right) {
            if (adapter == null || adapter.getCount() == 0 || flingListener == null) {
                return;
            }
            // Item 0 is read before the removal call, because afterwards position 0 holds the next
            // card; the exit callback therefore gets the card that left.
            Object data = adapter.getItem(0);
            flingListener.removeFirstObjectInAdapter();
            if (right) flingListener.onRightCardExit(data); else flingListener.onLeftCardExit(data);
        }

        boolean onTouch(View card, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Only horizontal drag counts; progress is dx over half the width, clamped to
                    // -1..1: in an 800px view a 200px drag reports 0.5 and a -600px drag reports
                    // -1.
                    float dx = event.getRawX() - downX;
                    card.setTranslationX(dx);
                    if (flingListener != null && getWidth() > 0) {
                        flingListener.onScroll(Math.max(-1f, Math.min(1f, dx / (getWidth() / 2f))));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    float moved = event.getRawX() - downX;
                    card.setTranslationX(0);
                    // Releasing past a quarter of the width exits to the drag's side: at 800px,
                    // moving 250 exits right and -250 exits left. A move under 10px is a tap on
                    // item 0; anything in between snaps back and reports scroll 0. The card's
                    // translation is reset first in every case.
                    if (Math.abs(moved) > getWidth() / 4f && getWidth() > 0) {
                        exit(moved > 0);
                    } else if (Math.abs(moved) < 10 && itemClickListener != null && adapter != null && adapter.getCount() > 0) {
                        itemClickListener.onItemClicked(0, adapter.getItem(0));
                    } else if (flingListener != null) {
                        flingListener.onScroll(0);
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    public TopCardListener getTopCardListener() {
        return topCardListener;
    }

    public void setFlingListener(onFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters from the old adapter so its changes no longer trigger a layout of this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return activeCard;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // No view recycling: every pass removes all cards and calls getView with a null
        // convertView.
        removeAllViewsInLayout();
        int count = Math.min(adapter.getCount(), MAX_VISIBLE);
        // Cards are added in reverse, so with 10 items the order is 3, 2, 1, 0; item 0, the last
        // child, is drawn on top and becomes activeCard.
        for (int i = count - 1; i >= 0; i--) {
            View card = adapter.getView(i, null, this);
            if (card.getLayoutParams() == null) {
                card.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            addViewInLayout(card, -1, card.getLayoutParams(), true);
            // Every card gets this view's full size, so all cards overlap at the same bounds.
            card.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
            card.layout(0, 0, right - left, bottom - top);
        }
        activeCard = count > 0 ? getChildAt(getChildCount() - 1) : null;
        if (activeCard != null) {
            activeCard.setOnTouchListener(topCardListener::onTouch);
        }
        // Runs on every layout while the count is 6 or less, including 0, so the listener can hear
        // it more than once for the same count.
        if (flingListener != null && adapter.getCount() <= MIN_ADAPTER_STACK) {
            flingListener.onAdapterAboutToEmpty(adapter.getCount());
        }
    }
}
