// Stand-in for uCrop (com.yalantis.ucrop, not served here): a horizontal wheel that reports
// drags as scroll deltas to its ScrollingListener (b(delta) is the per-move callback).
package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HorizontalProgressWheelView extends View {
    private ScrollingListener scrollingListener;
    private float lastX;

    public HorizontalProgressWheelView(Context context) {
        super(context);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    /**
     * Unlike uCrop's view, which calls onScrollStart on the first move with a nonzero distance,
     * this stub calls it on touch down, and it draws no wheel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (scrollingListener != null) scrollingListener.onScrollStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = event.getX() - lastX;
                lastX = event.getX();
                if (delta != 0 && scrollingListener != null) scrollingListener.b(-delta);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollingListener != null) scrollingListener.onScrollEnd();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface ScrollingListener {
        void onScrollStart();

        /** One drag step, in pixels. */
        void b(float delta);

        void onScrollEnd();
    }
}
